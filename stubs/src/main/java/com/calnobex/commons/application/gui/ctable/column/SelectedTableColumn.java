package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;

/** Stand-in for the maker's framework: the tick-box column of a table whose model is a SelectableTableModel. */
public class SelectedTableColumn<T> extends CustomizableTableColumn<T, Boolean> {
	private final AbstractCustomizableTable<T> table;

	public SelectedTableColumn(AbstractCustomizableTable<T> table) {
		super(null, "selected");
		this.table = table;
	}

	private SelectableTableModel<T> getModel() {
		return (SelectableTableModel<T>) table.getCustomizibleTableModel();
	}

	@Override
	public Boolean getValueAt(T record) {
		return getModel().isSelected(record);
	}

	@Override
	public void setValueAt(T record, Boolean value) {
		getModel().setSelected(record, value);
	}

	@Override
	public boolean isCellEditable(T record) {
		return true;
	}

	@Override
	public Class<?> getColumnClass() {
		return Boolean.class;
	}
}
