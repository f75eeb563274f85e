package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;

/** Stand-in for the maker's framework: the export templates of the application. */
public interface ExportService {
	ExportTemplatesList getExportTemplatesList();
}
