package com.calnobex.commons.application.modules.report.data.providers;

import com.calnobex.commons.application.modules.report.data.MailData;

/** Stand-in for the maker's framework: gives the mail data of the report of the current project. */
public interface ReportDataInfoProvider {
	MailData getReportData();
}
