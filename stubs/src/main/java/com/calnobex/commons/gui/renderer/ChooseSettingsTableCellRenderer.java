package com.calnobex.commons.gui.renderer;

import com.calnobex.commons.gui.locale.LocalizedForm;

import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: a form that draws one choice of a choose-settings list; the current choice is told apart. */
public abstract class ChooseSettingsTableCellRenderer<T> extends LocalizedForm implements TableCellRenderer {
	protected ChooseSettingsTableCellRenderer(String columns, String rows) {
		super(columns, rows);
	}

	public abstract void setSelectedItem(T selectedItem);
}
