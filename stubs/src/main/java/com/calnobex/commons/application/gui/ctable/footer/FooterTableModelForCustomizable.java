package com.calnobex.commons.application.gui.ctable.footer;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;

import javax.swing.table.AbstractTableModel;

/** Stand-in for the maker's framework: the model of a footer table, with the columns of its base table; subclasses give the rows. */
public abstract class FooterTableModelForCustomizable<T, B extends CustomizableTable<T>> extends AbstractTableModel {
	private final B table;

	protected FooterTableModelForCustomizable(B table) {
		this.table = table;
	}

	@Override
	public int getColumnCount() {
		return table.getModel().getColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return table.getModel().getColumnName(column);
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return null;
	}
}
