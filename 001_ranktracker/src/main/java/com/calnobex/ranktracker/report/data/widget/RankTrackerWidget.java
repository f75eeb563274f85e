/*
 * Renders a report widget as an HTML string. createWidget opens a div and passes one builder down
 * a chain of overridable steps: appendHtml, then buildContent, then appendContent, then
 * appendSearchEngineTables. It closes the div afterwards. A subclass may override any step to
 * replace everything below it. The remaining helpers format numbers and look up localized texts
 * for those steps.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * The base of the rank tracker's report widgets: a block whose content each widget appends from its service's data (the
 * report draws the widget's heading above it).
 */
public abstract class RankTrackerWidget<S extends AbstractWidgetSettings> {
	public static boolean stopAfterFirst;
	public static boolean breakLoops;
	public static boolean controlFlag;
	public static final boolean SHOW_ONE_COMPETITOR = false;

	private final ReportWidgetLocalizer localizer;
	private final DataFormatter formatter = new DataFormatter();

	protected RankTrackerWidget(ReportWidgetLocalizer localizer, Object service) {
		this.localizer = localizer;
	}

	/**
	 * All steps append to the same builder, and the closing tag is added only after they return,
	 * so a step must not close the div itself.
	 */
	public String createWidget(S settings, ResourceProvider resourceProvider) {
		StringBuilder sb = new StringBuilder("<div class=\"widget\">\n");
		appendHtml(sb, settings, resourceProvider);
		return sb.append("</div>\n").toString();
	}

	protected void appendHtml(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		buildContent(sb, settings, resourceProvider);
	}

	protected void buildContent(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		appendContent(sb, settings, resourceProvider);
	}

	protected void appendContent(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		appendSearchEngineTables(sb, settings, resourceProvider);
	}

	/**
	 * The last step does nothing here, so a widget that overrides no step yields only the opening
	 * and closing tags.
	 */
	protected void appendSearchEngineTables(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
	}

	protected DataFormatter getFormatter() {
		return formatter;
	}

	protected String format(Number value) {
		return formatter.format(value);
	}

	/**
	 * Each call builds a new RankTrackerStringKey from the key; getString and getLocalizedString
	 * are the same lookup under other names.
	 */
	protected String localize(String key) {
		return new RankTrackerStringKey(key).getString();
	}

	protected String getString(String key) {
		return localize(key);
	}

	protected String getLocalizedString(String key) {
		return localize(key);
	}

	/**
	 * The localizer supplies only the shared texts: the N/A text is wrapped in a gray span, while
	 * the no-data text is returned without markup.
	 */
	protected String getHtmlNA() {
		return "<span class=\"gray\">" + localizer.getCommonString("widget.na.text") + "</span>";
	}

	protected String getNoData() {
		return localizer.getCommonString("widget.noData.text");
	}
}
