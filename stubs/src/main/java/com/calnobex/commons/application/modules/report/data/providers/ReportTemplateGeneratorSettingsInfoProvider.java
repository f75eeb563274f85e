package com.calnobex.commons.application.modules.report.data.providers;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;

/** Stand-in for the maker's framework: gives the settings of the report template being made. */
public interface ReportTemplateGeneratorSettingsInfoProvider {
	ReportTemplateGeneratorSettings getReportTemplateGeneratorSettings();
}
