package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;

/** Stand-in for the maker's framework: the generator of a blank report template, with no pages. */
public class EmptyReportTemplateGenerator extends ReportTemplateGenerator {
	public EmptyReportTemplateGenerator() {
		super(new ReportTemplateGeneratorSettings(), "");
	}
}
