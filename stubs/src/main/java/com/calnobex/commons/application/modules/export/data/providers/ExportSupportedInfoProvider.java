package com.calnobex.commons.application.modules.export.data.providers;

import com.calnobex.commons.application.data.IProject;
import com.calnobex.commons.application.modules.export.data.ExportData;
import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.application.util.EntitiesGetter;

/** Stand-in for the maker's framework: found up the controller tree, it gives what exporting the project's entities needs. */
public interface ExportSupportedInfoProvider<P extends IProject, T> {
	ExportTemplatesList getExportTemplatesList();

	Exporter<T> getExporter();

	ExportData<T> createExportData(P project, EntitiesGetter<T> entitiesGetter);
}
