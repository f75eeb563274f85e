package com.calnobex.commons.application.modules.widget.views;

import com.calnobex.commons.application.modules.widget.settings.SummaryWidgetSettings;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: settings view of a summary widget: a check box per factor it may show. */
public class SummaryWidgetPanelView extends LocalizedForm {
	public SummaryWidgetPanelView(SummaryWidgetSettings.FactorType[] factorTypes) {
		super("pref:grow", "pref");
		for (int i = 0; i < factorTypes.length; i++)
			builder.add(new LocalizedCheckBox(new CommonsStringKey("widget.summary." + factorTypes[i].name()), factorTypes[i].name()), cc.xy(1, 1 + i));
	}
}
