/*
 * Exercises JTableEx on DefaultTableModel tables: the order its change listeners run in, the
 * enhanced renderer's caption lookup and the required-cell check.
 */
package com.briteria.sol1.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class JTableExTest {

	@Test
	public void modelUpdateRunsTheCellsChangersThenTheAllOnes() {
		DefaultTableModel model = new DefaultTableModel(2, 2);
		JTableEx table = new JTableEx(model);
		TableCell src = new TableCell(TableCell.STRING_TEXT);
		TableCell dst = new TableCell(TableCell.STRING_TEXT);
		table.setCellAt(src, 0, 0);
		table.setCellAt(dst, 0, 1);
		table.setCellAt(new TableCell(TableCell.STRING_TEXT), 1, 0);
		List calls = new ArrayList();
		// Registered without a source cell, this changer runs for a change in any cell, with dst
		// as its listener.
		table.addTableCellListener(dst, (t, s, d, v) -> calls.add("all " + v + (d == dst)));
		table.addTableCellListener(src, dst, (t, s, d, v) -> calls.add("cell " + v + (s == src)));

		model.setValueAt("x", 0, 0);
		model.setValueAt("y", 1, 0);

		// Setting x at (0,0) runs the changer for src first and then the one for all cells, while
		// y at (1,0) runs only the latter.
		assertEquals(Arrays.asList("cell xtrue", "all xtrue", "all ytrue"), calls);
	}

	@Test
	public void rendererShowsTheCaptionOfTheValue() {
		CellValueCandidate[] candidates = { new CellValueCandidate("None", null), new CellValueCandidate("Yes", "y") };
		TableCell cell = new TableCell("com.briteria.sol1.swing.DefaultTableCellRendererEnhanced", null, candidates);
		JTableEx table = new JTableEx(new DefaultTableModel(1, 1));

		// The renderer shows the caption of the candidate whose value is y, not the value itself.
		JLabel label = (JLabel) cell.getRenderer().getTableCellRendererComponent(table, "y", false, false, 0, 0);
		assertEquals("Yes", label.getText());
	}

	@Test
	public void requiredCellMustHoldAValue() {
		DefaultTableModel model = new DefaultTableModel(1, 2);
		JTableEx table = new JTableEx(model);
		TableCell required = new TableCell(TableCell.STRING_TEXT, TableCell.REQUIRED, TableCell.EDITABLE);
		TableCell invalid = new TableCell(TableCell.STRING_TEXT, TableCell.REQUIRED, TableCell.EDITABLE);
		invalid.setValid(false);
		table.setCellAt(required, 0, 0);
		table.setCellAt(invalid, 0, 1);

		// With no cell given, the model is checked alone, so the empty required cell fails.
		assertFalse(table.isFilledRequiredCell(null, null));
		assertTrue(table.isFilledRequiredCell(required, "typed"));
		model.setValueAt("a", 0, 0);
		// Both cells are required, yet once (0,0) holds a value the check passes, so the empty
		// cell set invalid is not counted.
		assertTrue(table.isFilledRequiredCell(null, null));
		// A value given with the cell replaces the model's, so null fails even though the model
		// holds a.
		assertFalse(table.isFilledRequiredCell(required, null));
	}
}
