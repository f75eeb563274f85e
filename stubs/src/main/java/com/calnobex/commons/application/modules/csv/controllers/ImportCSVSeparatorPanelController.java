package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.csv.data.ImportedColumnsData;
import com.calnobex.commons.application.modules.csv.views.ImportCSVSeparatorPanelView;
import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.validation.ValidationException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * Stand-in for the maker's framework: the wizard page mapping the CSV columns to table columns. A first row whose
 * cells name table columns is taken as the header; a blank header text or cell names none. The column of the key
 * field must be mapped and rows must exist.
 */
public abstract class ImportCSVSeparatorPanelController extends WizardPanelController {
	private final CalculatedTypeField<?, String> keyField;
	protected ImportCSVSeparatorPanelView panelView;
	private FieldTableColumn<?, ?>[] headerColumns = new FieldTableColumn[0];

	protected ImportCSVSeparatorPanelController(CalculatedTypeField<?, String> keyField) {
		this.keyField = keyField;
	}

	/** Sets the table columns to choose from (panelView.setHeaderComboBoxColumns). */
	protected abstract void refresh();

	protected abstract void processDuplicate(int keyColumn) throws ValidationException;

	protected abstract StringKey getNotFoundFieldStringKey();

	protected abstract StringKey getEmptyDataStringKey();

	protected abstract void processCustomColumn() throws ValidationException;

	@Override
	protected LocalizedPanel createView() {
		return panelView = new ImportCSVSeparatorPanelView() {
			@Override
			public void setHeaderComboBoxColumns(FieldTableColumn<?, ?>[] columns) {
				super.setHeaderComboBoxColumns(columns);
				headerColumns = columns;
			}
		};
	}

	@Override
	protected void refreshData() {
		refresh();
		List<String[]> rows = new ArrayList<>(getSettings().getCsvRows());
		CustomizableTable<String[]> table = panelView.getCSVDataViewTable();
		while (table.getColumnCount() > 0)
			table.realRemoveColumn(table.getColumnModel().getColumn(0));
		table.setModel(new CustomizibleTableModel<String[]>());
		int width = rows.stream().mapToInt(row -> row.length).max().orElse(0);
		boolean header = false;
		for (int i = 0; i < width; i++) {
			int index = i;
			TableColumn column = table.addColumn(new CustomizableTableColumn<String[], String>(null, "csv" + i) {
				@Override
				public String getValueAt(String[] row) {
					return index < row.length ? row[index] : null;
				}
			});
			column.setHeaderValue(null);
			for (FieldTableColumn<?, ?> headerColumn : headerColumns)
				if (headerColumn != null && !headerColumn.getHeaderText().isBlank() && !rows.isEmpty() && index < rows.get(0).length
						&& headerColumn.getHeaderText().equalsIgnoreCase(rows.get(0)[index].trim())) {
					column.setHeaderValue(headerColumn);
					header = true;
				}
		}
		if (header)
			rows.remove(0);
		table.getCustomizibleTableModel().setData(rows);
	}

	@Override
	protected void validate() throws ValidationException {
		CustomizableTable<String[]> table = panelView.getCSVDataViewTable();
		int keyColumn = -1;
		for (int i = 0; i < table.getColumnCount(); i++) {
			Object value = table.getColumnModel().getColumn(i).getHeaderValue();
			if (value instanceof FieldTableColumn && ((FieldTableColumn<?, ?>) value).getField() == keyField)
				keyColumn = i;
		}
		if (keyColumn < 0)
			throw new LocalizedValidationException(getNotFoundFieldStringKey(), table);
		if (table.getRowCount() == 0)
			throw new LocalizedValidationException(getEmptyDataStringKey(), table);
		processDuplicate(keyColumn);
		processCustomColumn();
	}

	@Override
	protected void collectData() {
		CustomizableTable<String[]> table = panelView.getCSVDataViewTable();
		ImportedColumnsData data = new ImportedColumnsData();
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			if (column.getHeaderValue() instanceof FieldTableColumn)
				data.putColumnInfo(((FieldTableColumn<?, ?>) column.getHeaderValue()).getIdentifier(), column.getModelIndex());
		}
		getSettings().setSelectedImportedColumnData(data);
		getSettings().setCsvRows(table.getCustomizibleTableModel().getRows());
	}

	/** Drops the given rows from the data. */
	protected void removeDuplicateFromCsv(List<String[]> duplicates) {
		List<String[]> rows = new ArrayList<>(panelView.getCSVDataViewTable().getCustomizibleTableModel().getRows());
		rows.removeAll(duplicates);
		panelView.getCSVDataViewTable().getCustomizibleTableModel().setData(rows);
	}

	private ImportCSVSettings<?> getSettings() {
		return getNotNullProvider(ImportCSVSettings.class);
	}
}
