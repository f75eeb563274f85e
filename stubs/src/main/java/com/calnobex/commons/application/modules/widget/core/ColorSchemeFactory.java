package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.application.modules.report.util.ReportColorScheme;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;

/** Stand-in for the maker's framework: the colours widget reports are drawn in; the major scheme is the only one. */
public class ColorSchemeFactory {
	public ColorSchemeFactory(ReportApplicationParameters parameters) {
	}

	/** The style sheet of a report in the scheme. */
	public String getStyles() {
		return "body{font-family:sans-serif}h2{color:#333333}table{border-collapse:collapse}th{background:#4A6EA8;color:"
				+ ReportColorScheme.MAJOR_REPORT_COLOR_SCHEME.getSubTableHeaderTextColor() + "}td,th{border:1px solid #CCCCCC;padding:3px}";
	}
}
