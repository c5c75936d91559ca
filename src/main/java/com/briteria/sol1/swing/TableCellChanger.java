package com.briteria.sol1.swing;

/**
 * Called by JTableEx when srcCell's value changes, once for each listener registered for it.
 */
public interface TableCellChanger {

	public void change(JTableEx table, TableCell srcCell, TableCellListener dst, Object srcValue);

}
