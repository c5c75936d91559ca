package com.briteria.sol1.swing;

/**
 * Receiver of a cell change in a JTableEx; the TableCellChanger registered with it does the work.
 */
public interface TableCellListener {
}
