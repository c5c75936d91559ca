/*
 * A table that attaches a TableCell to single positions and relays value changes between cells. A
 * change comes either from the model, as a single-cell UPDATE event, or from a cell editor. Both
 * kinds go through tableModelOrEditorValueChanged, which runs the changers registered for the
 * changed cell and then those registered for all cells. Cells are placed with setCellAt and links
 * added with addTableCellListener; initializeStatus then runs the links once.
 */
package com.briteria.sol1.swing;

import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class JTableEx extends JTablePopup implements TableModelListener {
	/**
	 * Keyed by new Point(row, column), so x holds the row and y the column. Each position holds
	 * one cell, and a later put replaces it.
	 */
	private Hashtable cellHolder;
	
    // 変更元セル(または "All") -> ListenerChanger の Vector
    private Hashtable cellListener = new Hashtable();

    /**
     * Pairs a destination with the changer, which is called with the table, the source cell, the
     * destination and the new value.
     */
    class ListenerChanger {
		private TableCellListener dst;
		private TableCellChanger changer;

		ListenerChanger(TableCellListener dst, TableCellChanger changer) {
			this.dst = dst;
			this.changer = changer;
		}
		TableCellListener getDst() { return dst; }
		TableCellChanger getChanger() { return changer; }
	}
	
	////////////////////////////////////////////////////////////////////////////
	//
	// Constructor
	//
	////////////////////////////////////////////////////////////////////////////

	public JTableEx() {
		super();
		cellHolder = new Hashtable();
	}

	public JTableEx(TableModel dataModel) {
		super(dataModel);
		cellHolder = new Hashtable();
		// JTable's constructor has already made this table a listener of dataModel.
	}

	/**
	 * JTableとTableCellの両方で利用可能
	 */
	public Object getValueAt(TableCell cell) {
	  return super.getValueAt(cell.getRow(), cell.getColumn());
	}

	public TableCell getCellAt(int row, int column) {
    	return (TableCell)cellHolder.get(new Point(row, column));
	}

	public void setCellAt(TableCell cell, int row, int column) {
		cellHolder.put(new Point(row, column), cell);
		// The cell is told its table and coordinates. Placing one cell at a second position
		// updates these values but leaves the old key mapped to the cell.
		cell.setTable(this);
		cell.setRow(row);
		cell.setColumn(column);
	}

	public void setModel(TableModel dataModel) {
		super.setModel(dataModel);
	}	
	
	// TableCellからの呼び出し用
	void editorValueChanged(int row, int column, Object editorValue) {
		tableModelOrEditorValueChanged(row, column, editorValue);
	}
	
	void tableModelOrEditorValueChanged(int row, int column, Object srcValue){
	   if (row >= 0 && column >= 0) {
 		TableCell srcCell = getCellAt(row, column);
		// A position without a TableCell notifies no one.
		if (srcCell == null) return;
 		// The lookup uses the cell's equals and hashCode, so it finds the links whose src was this
 		// cell object at registration.
 		Vector v = (Vector)cellListener.get(srcCell);
		Vector vAll = (Vector)cellListener.get("All");
 		if (v != null) {
 		  	for (int i = 0; i < v.size(); i++) {
 		  	  ListenerChanger lc = (ListenerChanger)v.elementAt(i);
 		  	  TableCellListener dst = lc.getDst();
 		  	  TableCellChanger changer = lc.getChanger();
 		  	  changer.change(this, srcCell, dst, srcValue);
 		  	}
 		} 
		if (vAll != null) {
 		  	for (int i = 0; i < vAll.size(); i++) {
 		  	  ListenerChanger lc = (ListenerChanger)vAll.elementAt(i);
 		  	  TableCellListener dst = lc.getDst();
 		  	  TableCellChanger changer = lc.getChanger();
 		  	  changer.change(this, srcCell, dst, srcValue);
 		  	}
 		} 
	   }
	}
	
	public void tableChanged(TableModelEvent event){
		super.tableChanged(event);
		switch (event.getType()) {
			case TableModelEvent.UPDATE:
				int row = event.getFirstRow();
				// Events for whole rows or all columns carry -1 here and are ignored, as are
				// inserts and deletes.
				int column = event.getColumn();
				if (row >= 0 && column >= 0) {
				  tableModelOrEditorValueChanged(row, column, super.getValueAt(row, column));
				}
				break;	
		}
	}

	/**
	 * All -> dst
	 */
 	public void addTableCellListener(TableCellListener dst, TableCellChanger changer) {
		addTableCellListener(null, dst, changer);
 	}

	/**
	 * src -> dst
	 * ((src == null) => All -> dst)
	 */
 	public void addTableCellListener(TableCellListener src, TableCellListener dst, TableCellChanger changer) {
 		Vector v = null;
		Object key = null;
		if (src == null) {
			v = (Vector)cellListener.get("All");
			key = "All";
		} else {
			v = (Vector)cellListener.get(src);
			key = src;
		}
		if (v == null) {
			v = new Vector();
			cellListener.put(key, v);
		}
		// Duplicates are kept, so a link registered twice runs twice.
		v.addElement(new ListenerChanger(dst, changer));
 	}

 	public void initializeStatus() {
		for (int row = 0; row < getRowCount(); row++) {
			for (int column = 0; column < getColumnCount(); column++) {
				TableCell cell = getCellAt(row, column);
				if (cell != null) {
				  // Sends a one-cell UPDATE event for each position that has a TableCell, so every
				  // link runs once with the current model value.
				  TableModelEvent event = new TableModelEvent(getModel(), row, row, column, TableModelEvent.UPDATE);
				  tableChanged(event); // 変更イベントを発行したことにする
				} 
			}
		}		
 	}

	public boolean isFilledRequiredCell(TableCell editingCell, Object valueOfEditor) {
		boolean filled = true;

		int editingRow = 0;
		int editingColumn = 0;
		if (editingCell != null) {
			editingRow = editingCell.getRow();
			editingColumn = editingCell.getColumn();
		}

		for (int row = 0; filled && row < getRowCount(); row++) {
			for (int column = 0; filled && column < getColumnCount(); column++) {
				TableCell tempCell = getCellAt(row, column);
				Object value = null;
				// The editing cell's uncommitted editor value stands in for its model value. Only
				// valid cells count, and the scan stops at the first required cell whose value is
				// null; an empty string counts as filled here.
				if (editingCell != null && row == editingRow && column == editingColumn) {
					value = valueOfEditor;
				} else {
					value = getValueAt(row, column);
				}
				if (tempCell == null || !tempCell.isValid()) continue;
				if (tempCell.isRequired() && (value == null)) {
					filled = false;
				}
			}
		}
		return(filled);
	}
}
