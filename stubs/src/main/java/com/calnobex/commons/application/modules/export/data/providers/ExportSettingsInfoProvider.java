package com.calnobex.commons.application.modules.export.data.providers;

import com.calnobex.commons.application.modules.dynatags.TagException;

/** Stand-in for the maker's framework: found up the controller tree, it gives the settings of the export under way. */
public interface ExportSettingsInfoProvider {
	ExportSettings getExportSettings();

	interface ExportSettings {
		/** The template that writes all the exported columns. */
		String getDefaultTemplateText() throws TagException;
	}
}
