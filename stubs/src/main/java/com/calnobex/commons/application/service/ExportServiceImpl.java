package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;

/** Stand-in for the maker's framework: the export templates kept in the application's settings. */
public class ExportServiceImpl implements ExportService {
	private final ExportTemplatesList exportTemplatesList;

	public ExportServiceImpl(ExportTemplatesList exportTemplatesList) {
		this.exportTemplatesList = exportTemplatesList;
	}

	@Override
	public ExportTemplatesList getExportTemplatesList() {
		return exportTemplatesList;
	}
}
