package com.calnobex.commons.application.modules.export.data.providers;

import com.calnobex.commons.application.modules.export.data.ExportTemplate;

/** Stand-in for the maker's framework: found up the controller tree, it gives the template of the export under way. */
public interface ExportTemplateInfoProvider {
	ExportTemplate getExportTemplate();
}
