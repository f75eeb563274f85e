package com.calnobex.ranktracker.modules.report;

import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.widget.core.ColorSchemeFactory;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.IWidgetFactory;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.ranktracker.report.controllers.settings.RTWidgetSettingsDialogMapper;
import com.calnobex.ranktracker.report.util.RTWidgetSettingsClassFactory;

/**
 * Builds a widget report: each widget type the template lists, one per line (followed by the widget's settings
 * when it has a settings dialog), is made by the widget factory, in the template's order. Lines naming no widget
 * type are skipped.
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
			String[] parts = line.trim().split(" ", 2);
			WidgetType type;
			try {
				type = WidgetType.valueOf(parts[0]);
			} catch (IllegalArgumentException e) {
				continue;
			}
			Class<?> dialog = RTWidgetSettingsDialogMapper.getEditWidgetDialog(type);
			String widget;
			if (dialog == null) {
				widget = widgetFactory.createWidget(type);
			} else {
				IWidgetSettings settings = createSettings(type);
				if (parts.length > 1) {
					settings.read(parts[1]);
				}
				widget = widgetFactory.createWidget(settings);
			}
			if (widget != null) {
				// A preview marks each widget with its type, so a widget can be told apart in the preview.
				builder.append(isPreview ? "<div id=\"" + type + "\">" + widget + "</div>" : widget);
			}
		}
		return builder.append("</body></html>").toString();
	}

	/** New default settings of the widget type's settings class. */
	private static IWidgetSettings createSettings(WidgetType type) {
		try {
			return new RTWidgetSettingsClassFactory().getWidgetSettingsClass(type).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
