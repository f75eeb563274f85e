package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.report.data.ReportTemplate;

/** Stand-in for the maker's framework: turns a report template into the HTML of the report. */
public interface ReportGenerator {
	String generateReport(ReportTemplate template);
}
