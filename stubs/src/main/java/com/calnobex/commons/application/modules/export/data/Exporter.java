package com.calnobex.commons.application.modules.export.data;

/** Stand-in for the maker's framework: writes the entities of export data as text; it keeps the data of the export under way. */
public abstract class Exporter<T> {
	private ExportData<T> exportReportData;

	public ExportData<T> getExportReportData() {
		return exportReportData;
	}

	public void setExportReportData(ExportData<T> exportReportData) {
		this.exportReportData = exportReportData;
	}

	/** The data as comma-separated values, a header line first. */
	public abstract String export(ExportData<T> data);
}
