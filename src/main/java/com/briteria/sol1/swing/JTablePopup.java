/*
 * JTable subclass adding only the two constructors, each passing straight to JTable's own.
 */
package com.briteria.sol1.swing;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Base JTable of JTableEx.
 */
public class JTablePopup extends JTable {

	public JTablePopup() {
		super();
	}

	public JTablePopup(TableModel dataModel) {
		super(dataModel);
	}
}
