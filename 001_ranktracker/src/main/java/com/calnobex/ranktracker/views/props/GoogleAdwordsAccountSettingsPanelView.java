/*
 * Form with a check box for reusing the analytics account, followed by labelled e-mail and
 * password fields. The form only holds the controls and ties no behaviour to the check box, so
 * callers read and set all three through the getters.
 */
package com.calnobex.ranktracker.views.props;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPasswordField;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** The Google Ads account of the project: the analytics one, or its own e-mail and password. */
public class GoogleAdwordsAccountSettingsPanelView extends LocalizedForm {
	private final LocalizedCheckBox useAnalyticsSettingsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("props.googleAdwords.useAnalyticsAccount"));
	private final LocalizedTextField adwordsEmailField = new LocalizedTextField();
	private final LocalizedPasswordField adwordsPasswordField = new LocalizedPasswordField();

	public GoogleAdwordsAccountSettingsPanelView() {
		// Columns are right-aligned labels, a 3dlu gap and a growing field column. Rows 1, 3 and 5
		// hold content, with 3dlu gaps at rows 2 and 4.
		super("right:pref, 3dlu, fill:pref:grow", "p, 3dlu, p, 3dlu, p");
		// Spans all three columns, so the check box stretches across the label column instead of
		// lining up with the fields.
		builder.add(useAnalyticsSettingsCheckBox, cc.xyw(1, 1, 3));
		builder.add(new LocalizedLabel(new RankTrackerStringKey("props.googleAdwords.email")), cc.xy(1, 3));
		builder.add(adwordsEmailField, cc.xy(3, 3));
		builder.add(new LocalizedLabel(new RankTrackerStringKey("props.googleAdwords.password")), cc.xy(1, 5));
		builder.add(adwordsPasswordField, cc.xy(3, 5));
	}

	public LocalizedCheckBox getUseAnalyticsSettingsCheckBox() {
		return useAnalyticsSettingsCheckBox;
	}

	public LocalizedTextField getAdwordsEmailField() {
		return adwordsEmailField;
	}

	public LocalizedPasswordField getAdwordsPasswordField() {
		return adwordsPasswordField;
	}
}
