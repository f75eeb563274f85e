package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.DomainInfoWidgetService;
import com.calnobex.commons.application.modules.widget.settings.DomainInfoWidgetSettings;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.commons.localization.stringkey.Country;

import java.text.DateFormat;
import java.util.Date;

/** Stand-in for the maker's framework: the project site's country, IP address and registration date the settings choose, one row each. */
public class DomainInfoWidget<S extends DomainInfoWidgetSettings> extends FactorListWidget<S> {
	private final DomainInfoWidgetService service;

	public DomainInfoWidget(ReportWidgetLocalizer localizer, DomainInfoWidgetService service) {
		super(localizer);
		this.service = service;
	}

	@Override
	protected void appendContent(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		if (settings.getFactors().contains(DomainInfoWidgetSettings.COUNTRY))
			appendCountry(sb, settings, resourceProvider);
		if (settings.getFactors().contains(DomainInfoWidgetSettings.IP))
			appendIP(sb, settings, resourceProvider);
		if (settings.getFactors().contains(DomainInfoWidgetSettings.AGE))
			appendAge(sb, settings, resourceProvider);
	}

	private String name(String factor) {
		return getLocalizer().getCommonString("widget.domainInfo." + factor + ".text");
	}

	protected void appendCountry(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		IP ip = service.getIP();
		appendRow(sb, name("country"), ip == null || ip.countryCode() == null ? getHtmlNA() : "<img alt=\"\" src=\"" + resourceProvider.getPath("images/flags/"
				+ ip.countryCode().toLowerCase() + ".png") + "\" width=\"16\" height=\"11\" class=\"mr-5\">" + Country.getName(ip.countryCode().toLowerCase()));
	}

	protected void appendIP(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		IP ip = service.getIP();
		appendRow(sb, name("ip"), ip == null ? getHtmlNA() : ip.address());
	}

	protected void appendAge(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		Date age = service.getAge();
		appendRow(sb, name("age"), age == null ? getHtmlNA() : DateFormat.getDateInstance().format(age));
	}
}
