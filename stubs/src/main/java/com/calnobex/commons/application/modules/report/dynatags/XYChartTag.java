package com.calnobex.commons.application.modules.report.dynatags;

import com.calnobex.commons.application.modules.dynatags.TagException;

/** Stand-in for the maker's framework: a tag that draws an XY chart of the given series into the report. */
public class XYChartTag {
	private final String attributes;

	public XYChartTag(String title, String axisLabel, int width, int height, String data, boolean dates, String[] series) {
		this(title, axisLabel, width, height, data, null, dates, series);
	}

	public XYChartTag(String title, String axisLabel, int width, int height, String data, String events, boolean dates, String[] series) {
		attributes = " title=" + title + " axis=" + axisLabel + " width=" + width + " height=" + height + " data=" + data
				+ (events == null ? "" : " events=" + events) + " dates=" + dates + " series=" + String.join(",", series);
	}

	public String getRepresentation() throws TagException {
		return "<#xychart" + attributes + "/>";
	}
}
