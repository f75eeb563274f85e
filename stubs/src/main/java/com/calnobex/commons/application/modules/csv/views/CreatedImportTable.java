package com.calnobex.commons.application.modules.csv.views;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.data.field.TypifiedField;

import java.util.List;

/** Stand-in for the maker's framework: the table of the records a CSV import made, each with a tick box, sorted by the key field. */
public abstract class CreatedImportTable<T> extends CustomizableTable<T> {
	private final Object keyIdentifier;
	protected SelectedTableColumn<T> selectedTableColumn;

	protected CreatedImportTable(TypifiedField<?, String> keyField) {
		super(new SelectableTableModel<>());
		keyIdentifier = keyField.getKey();
	}

	/** Puts the data columns in the order of the ids, after the tick box, and sorts by the key column. */
	protected void initColumns(List<String> columnsId) {
		for (int i = 0; i < columnsId.size(); i++)
			moveColumn(getColumnModel().getColumnIndex(columnsId.get(i)), i + 1);
		for (int i = 0; i < getColumnCount(); i++)
			if (keyIdentifier.equals(getColumnModel().getColumn(i).getIdentifier()))
				sortByColumn(getColumnModel().getColumn(i), true);
	}
}
