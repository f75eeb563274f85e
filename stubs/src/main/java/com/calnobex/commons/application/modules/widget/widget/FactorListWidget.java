package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.FactorListWidgetSettings;

/** Stand-in for the maker's framework: a widget drawing one row (name, value) per factor its settings choose (its heading is the report's). */
public abstract class FactorListWidget<S extends FactorListWidgetSettings> {
	private final ReportWidgetLocalizer localizer;
	private final DataFormatter formatter = new DataFormatter();

	protected FactorListWidget(ReportWidgetLocalizer localizer) {
		this.localizer = localizer;
	}

	public String createWidget(S settings, ResourceProvider resourceProvider) {
		StringBuilder sb = new StringBuilder("<div class=\"widget\">\n");
		appendContent(sb, settings, resourceProvider);
		return sb.append("</div>\n").toString();
	}

	protected abstract void appendContent(StringBuilder sb, S settings, ResourceProvider resourceProvider);

	/** A row: the factor's name on the left, its value (HTML) on the right. */
	protected void appendRow(StringBuilder sb, String name, String valueHtml) {
		sb.append("<div class=\"widget-body flex-box\">\n<div class=\"left-column\">").append(name).append("</div>\n")
				.append("<div class=\"right-full-column\">").append(valueHtml).append("</div>\n<div class=\"clear\"></div>\n</div>\n");
	}

	protected ReportWidgetLocalizer getLocalizer() {
		return localizer;
	}

	protected DataFormatter getFormatter() {
		return formatter;
	}

	protected String format(Number value) {
		return formatter.format(value);
	}

	protected String formatLinePercent(double percent) {
		return formatter.format(Math.max(0, Math.min(100, percent)), 1).replace(',', '.');
	}

	protected String getHtmlNA() {
		return "<span class=\"gray\">" + localizer.getCommonString("widget.na.text") + "</span>";
	}

	protected String getHtmlNoData() {
		return "<span class=\"gray\">" + localizer.getCommonString("widget.noData.text") + "</span>\n";
	}
}
