/*
 * A renderer that colours a cell from its TableCell state and shows combo values by their
 * captions. The superclass calls setValue while it builds the component, so the text is set first
 * and the colours after.
 */
package com.briteria.sol1.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class DefaultTableCellRendererEnhanced extends DefaultTableCellRenderer {
	private TableCell cell;
	private Color forceBGColor;
	
	public void setForceBGColor(Color c){
		forceBGColor = c;
	}
	
	public void setTableCell(TableCell cell) {
		this.cell = cell;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Read-only cells use the control colour, which forceBGColor replaces when one is set.
		// Invalid cells also take forceBGColor, even when they are editable.
		if (!cell.isEditable()) {
		    c.setBackground(UIManager.getColor("control"));
			if(forceBGColor != null) c.setBackground(forceBGColor);
		} else {
			c.setBackground(UIManager.getColor("text"));
		}
		
		if (!cell.isValid()) {
			c.setForeground(UIManager.getColor("textInactiveText"));
			if(forceBGColor != null) c.setBackground(forceBGColor);
		} else {
			c.setForeground(UIManager.getColor("textText"));
		}
		
		// Selection overrides the colours above, but the red marking below is applied later, so it
		// wins over the selection foreground.
		if (isSelected) {
			c.setForeground(table.getSelectionForeground());
			c.setBackground(table.getSelectionBackground());
		}
		
		// 入力行での空文字列は null扱いとする
		if (value instanceof String) {
			String str = (String)value;
			if (str.length() == 0) value = null;
		}

		if (cell.isRequired() && cell.isEditable() && (value == null) ) {
		    c.setForeground(Color.red);
		}
		return c;
	}

	public void setValue(Object o) {
		Object model = cell.getComboModel();
		// When the combo model is a CellValueCandidate array, the stored value is replaced by the
		// caption of the first candidate whose object equals it; unmatched values are shown
		// unchanged.
		if (model instanceof CellValueCandidate[]) {
			CellValueCandidate[] candidate = (CellValueCandidate[])model;
			if (o != null && candidate != null) {
				boolean exit = false;
				for (int i = 0; i < candidate.length && !exit; i++) {
					CellValueCandidate c = candidate[i];
					if (c != null) {
						if (o.equals(c.getObject())) { 
							o = c.getCaption();
							exit = true;
						}
					}
				}
			}
		}

		boolean zeroLength = false;
		if (o instanceof String) {
			String str = (String)o;
			if (str != null && str.length() == 0) {
				zeroLength = true;
			}
		}

		// 必須文字列の場合
		if ( (o == null || zeroLength) && cell.isRequired() && cell.isEditable()) {
			o = "<required>";
		}
		
		super.setValue(o);
	}
}
