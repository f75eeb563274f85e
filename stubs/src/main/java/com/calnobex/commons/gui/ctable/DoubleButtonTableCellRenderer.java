package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Pair;

import javax.swing.CellEditor;
import javax.swing.JButton;
import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: a cell with two text buttons before the value. */
public class DoubleButtonTableCellRenderer extends DefaultMultiButtonTableCellRenderer<DefaultTableCellRenderer> {
	@SuppressWarnings("unchecked")
	public DoubleButtonTableCellRenderer(StringKey first, StringKey second, DefaultTableCellRenderer renderer, CellEditor cellEditor) {
		super(renderer, cellEditor, Pair.create(first, null), Pair.create(second, null));
	}

	public JButton getFirstControl() {
		return getButton(0);
	}

	public JButton getSecondControl() {
		return getButton(1);
	}
}
