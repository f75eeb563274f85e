package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Stand-in for the maker's framework: settings of the social media popularity widget (no social factor is measured by the stand-in). */
public class SocialMediaPopularityWidgetSettings extends FactorListWidgetSettings {
	public SocialMediaPopularityWidgetSettings() {
		super(WidgetType.COMPETITORS_SOCIAL_MEDIA_POPULARITY);
	}
}
