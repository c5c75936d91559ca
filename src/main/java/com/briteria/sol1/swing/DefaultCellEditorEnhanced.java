/*
 * A cell editor that defers to its TableCell. Editing is allowed only while the cell is editable,
 * and text changes are reported to the cell. The returned value is unwrapped from a
 * CellValueCandidate, and an empty string becomes null. setTableCell must run before the table
 * uses the editor, because the cell is dereferenced without a check.
 */
package com.briteria.sol1.swing;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class DefaultCellEditorEnhanced extends DefaultCellEditor implements DocumentListener {
	private TableCell tableCell;
	
	public DefaultCellEditorEnhanced(JTextField c) {
		super(c);
		Document doc = c.getDocument();
		// Only the text-field form listens to its document, so only that form reports changes
		// while the user types.
		doc.addDocumentListener(this);
		setClickCountToStart(1);
		
	}
	
	public DefaultCellEditorEnhanced(JComboBox c) {
		super(c);
		setClickCountToStart(1);
	}

	public DefaultCellEditorEnhanced(JCheckBox c) {
		super(c);
	}

	public boolean isCellEditable(EventObject anEvent) {
		boolean answer = false;
		if (tableCell.isEditable()) { 
			answer = super.isCellEditable(anEvent);
		} else {
			answer = false;
		}
		return(answer);
	}

	public Object getCellEditorValue() {
		Object object = super.getCellEditorValue();
		
		if (object instanceof CellValueCandidate) {
			CellValueCandidate c = (CellValueCandidate)object;
			object = c.getObject();
		} 

		// 入力行での空文字列は null扱いとする
		if (object instanceof String) {
			String str = (String)object;
			if ((str != null)&&(str.length() == 0)) {
				object = null;
			}
		}
		
		return(object);
	}
	
	public boolean shouldSelectCell(EventObject anEvent) {
		boolean retValue = super.shouldSelectCell(anEvent);
		// A valid or read-only cell is always selected, whatever the superclass answered.
		if (tableCell.isValid() || !tableCell.isEditable()) {
			retValue = true;
		}
		return(retValue);
	}
	
	/**
	 * Fixed at 1, so any value given to setClickCountToStart is hidden from callers that use this
	 * getter.
	 */
	public int getClickCountToStart() {
		return(1);
	}	

	public void setCellValueCandidate(Object model) {
	}

	public void setTableCell(TableCell cell) {
		tableCell = cell;
	}
		
	public TableCell getTableCell() {
		return(tableCell);
	}
	
	// DocumentListener
	public void insertUpdate(DocumentEvent e) {
		tableCell.editorValueChanged();
	}

	public void removeUpdate(DocumentEvent e) {
		tableCell.editorValueChanged();
	}

	public void changedUpdate(DocumentEvent e) {
		tableCell.editorValueChanged();
	}	

}
