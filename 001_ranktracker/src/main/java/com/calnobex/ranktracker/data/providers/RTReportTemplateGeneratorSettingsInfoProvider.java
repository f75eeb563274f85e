/*
 * Supplies the report template generator settings to the code that uses them.
 */
package com.calnobex.ranktracker.data.providers;

import com.calnobex.ranktracker.data.RTReportTemplateGeneratorSettings;

public interface RTReportTemplateGeneratorSettingsInfoProvider {
	RTReportTemplateGeneratorSettings getRTReportTemplateGeneratorSettings();
}
