/*
 * Lays out two labelled credential fields in a three-column form, with captions right-aligned on
 * the left and fields filling the right; the owner reads both values through the getters.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPasswordField;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** E-mail and password of the Google Ads account a new project collects keywords with. */
public class NewProjectGoogleAdwordsAccountSettingsPanelView extends LocalizedForm {
	private final LocalizedTextField adwordsEmailField = new LocalizedTextField();
	private final LocalizedPasswordField adwordsPasswordField = new LocalizedPasswordField();

	public NewProjectGoogleAdwordsAccountSettingsPanelView() {
		// Column 2 and row 2 are the 3dlu gaps, which is why the cc.xy calls use only columns 1
		// and 3 and rows 1 and 3.
		super("right:pref, 3dlu, fill:pref:grow", "p, 3dlu, p");
		builder.add(new LocalizedLabel(new RankTrackerStringKey("props.googleAdwords.email")), cc.xy(1, 1));
		builder.add(adwordsEmailField, cc.xy(3, 1));
		builder.add(new LocalizedLabel(new RankTrackerStringKey("props.googleAdwords.password")), cc.xy(1, 3));
		builder.add(adwordsPasswordField, cc.xy(3, 3));
	}

	public LocalizedTextField getAdwordsEmailField() {
		return adwordsEmailField;
	}

	public LocalizedPasswordField getAdwordsPasswordField() {
		return adwordsPasswordField;
	}
}
