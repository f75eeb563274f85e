package com.calnobex.commons.application.modules.report.util;

/** Stand-in for the maker's framework: the named colour set a report template is drawn in. */
public class ReportColorScheme {
	public static final ReportColorScheme MAJOR_REPORT_COLOR_SCHEME = new ReportColorScheme("Major", "#FFFFFF");

	private final String name;
	private final String subTableHeaderTextColor;

	public ReportColorScheme(String name, String subTableHeaderTextColor) {
		this.name = name;
		this.subTableHeaderTextColor = subTableHeaderTextColor;
	}

	public String getName() {
		return name;
	}

	public String getSubTableHeaderTextColor() {
		return subTableHeaderTextColor;
	}
}
