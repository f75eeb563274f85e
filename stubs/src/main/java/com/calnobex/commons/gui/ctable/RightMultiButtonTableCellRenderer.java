package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.Pair;

import java.awt.BorderLayout;

import javax.swing.CellEditor;
import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: a multi-button cell with the buttons after the value. */
public class RightMultiButtonTableCellRenderer<R extends TableCellRenderer> extends DefaultMultiButtonTableCellRenderer<R> {
	@SafeVarargs
	public RightMultiButtonTableCellRenderer(R tableCell, CellEditor cellEditor, Pair<StringKey, IButtonIconSet>... buttons) {
		super(tableCell, cellEditor, buttons);
	}

	@Override
	protected String getButtonsPosition() {
		return BorderLayout.EAST;
	}
}
