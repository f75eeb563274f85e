package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.BacklinkFactorsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.BacklinkFactorsWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;

/** Stand-in for the maker's framework: the project site's backlink figures the settings show, one row each. */
public class BacklinkFactorsWidget<S extends BacklinkFactorsWidgetSettings> extends FactorListWidget<S> {
	private final BacklinkFactorsWidgetService service;

	public BacklinkFactorsWidget(ReportWidgetLocalizer localizer, WidgetColorScheme colorScheme, BacklinkFactorsWidgetService service) {
		super(localizer);
		this.service = service;
	}

	@Override
	protected void appendContent(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		appendWidgetBody(sb, settings, resourceProvider);
	}

	protected void appendWidgetBody(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		if (settings.isShowBacklinks()) {
			ValuePercent dofollow = service.getDofollowValuePercent();
			appendFigure(sb, "backlinks", service.getBacklinks(), dofollow == null ? "" : " <span class=\"gray\">" + formatPercent(dofollow.getPercent()) + " "
					+ getLocalizer().getCommonString("widget.backlinkFactors.dofollow.text") + "</span>");
		}
		if (settings.isShowBacklinkDomains())
			appendFigure(sb, "backlinkDomains", service.getBacklinkDomains(), "");
		if (settings.isShowIPs())
			appendFigure(sb, "ips", service.getIPs(), "");
		if (settings.isShowCBlocks())
			appendFigure(sb, "cBlocks", service.getCBlocks(), "");
	}

	private void appendFigure(StringBuilder sb, String figure, Long value, String more) {
		appendRow(sb, getLocalizer().getCommonString("widget.backlinkFactors." + figure + ".text"), value == null ? getHtmlNoData() : format(value) + more);
	}

	protected String formatPercent(double percent) {
		return getFormatter().format(percent, 1) + "%";
	}
}
