package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.application.modules.csv.data.ImportedColumnsData;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import java.util.List;

/**
 * Stand-in for the maker's framework: the wizard that imports records of type T from a CSV file. It holds the
 * rows read from the file, the column mapping chosen for them and the records made of them.
 */
public class ImportCSVSettings<T> extends WizardDialogController {
	private List<String[]> csvRows;
	private ImportedColumnsData selectedImportedColumnData;
	private List<T> importedRecords;

	protected ImportCSVSettings(Class<? extends WizardPanelController> firstPage, StringKey title, String name) {
		super(firstPage, title, name);
	}

	@Override
	protected void refreshData() {
		csvRows = null;
		selectedImportedColumnData = null;
		importedRecords = null;
	}

	public List<String[]> getCsvRows() {
		return csvRows;
	}

	public void setCsvRows(List<String[]> csvRows) {
		this.csvRows = csvRows;
	}

	public ImportedColumnsData getSelectedImportedColumnData() {
		return selectedImportedColumnData;
	}

	public void setSelectedImportedColumnData(ImportedColumnsData selectedImportedColumnData) {
		this.selectedImportedColumnData = selectedImportedColumnData;
	}

	public List<T> getImportedRecords() {
		return importedRecords;
	}

	public void setImportedRecords(List<T> importedRecords) {
		this.importedRecords = importedRecords;
	}
}
