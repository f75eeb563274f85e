package com.calnobex.ranktracker.modules.report;

import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.widget.core.ColorSchemeFactory;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;

/**
 * Builds a widget report: each widget type the template lists, one per line, is made by the widget
 * factory, in the template's order. Lines naming no widget type are skipped.
 */
public class WidgetReportGenerator implements ReportGenerator {

	private final IWidgetFactory widgetFactory;
	private final ColorSchemeFactory colorSchemeFactory;
	private final boolean isPreview;

	public WidgetReportGenerator(IWidgetFactory widgetFactory, ColorSchemeFactory colorSchemeFactory, boolean isPreview) {
		this.widgetFactory = widgetFactory;
		this.colorSchemeFactory = colorSchemeFactory;
		this.isPreview = isPreview;
	}

	@Override
	public String generateReport(ReportTemplate template) {
		StringBuilder builder = new StringBuilder("<html><head><style>").append(colorSchemeFactory.getStyles()).append("</style></head><body>");
		for (String line : template.get(ReportTemplate.TEMPLATE).split("\n")) {
			WidgetType type;
			try {
				type = WidgetType.valueOf(line.trim());
			} catch (IllegalArgumentException e) {
				continue;
			}
			String widget = widgetFactory.createWidget(type);
			if (widget != null) {
				// A preview marks each widget with its type, so a widget can be told apart in the preview.
				builder.append(isPreview ? "<div id=\"" + type + "\">" + widget + "</div>" : widget);
			}
		}
		return builder.append("</body></html>").toString();
	}
}
