/*
 * Edits the e-mail and password of an ads account. refreshData copies the provider's settings into
 * the two fields. validate rejects an empty e-mail or password. collectData builds a new settings
 * object from the fields and stores it in the provider.
 */
package com.calnobex.ranktracker.controllers.adwords;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.googleadwords.GoogleAdsAccountSettings;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.NewProjectGoogleAdwordsAccountSettingsPanelView;

/** E-mail and password of a Google Ads account, read from and written to the GoogleAdsSettingsProvider above. */
public class ConnectGoogleAdsAccountPanelController extends PanelController {
	private NewProjectGoogleAdwordsAccountSettingsPanelView view;

	@Override
	protected LocalizedPanel createView() {
		return view = new NewProjectGoogleAdwordsAccountSettingsPanelView();
	}

	@Override
	protected void refreshData() {
		GoogleAdsAccountSettings settings = getNotNullProvider(GoogleAdsSettingsProvider.class).getAccountSettings();
		// With no stored settings both fields are cleared instead of failing on null.
		view.getAdwordsEmailField().setText(settings == null ? "" : settings.getEmail());
		view.getAdwordsPasswordField().setText(settings == null ? "" : settings.getPassword());
	}

	@Override
	protected void validate() throws ValidationException {
		// getPassword returns a char array, so emptiness is checked by its length; either missing
		// value raises the error pointed at the e-mail field.
		if (StringUtil.isEmpty(view.getAdwordsEmailField().getText()) || view.getAdwordsPasswordField().getPassword().length == 0)
			throw new LocalizedValidationException(new RankTrackerStringKey("props.googleAdwords.emptyAccount"), view.getAdwordsEmailField());
	}

	@Override
	protected void collectData() {
		// A new settings object is passed to the provider each time; the one shown by refreshData
		// is not changed in place.
		getNotNullProvider(GoogleAdsSettingsProvider.class).setAccountSettings(new GoogleAdsAccountSettings(view.getAdwordsEmailField().getText(), new String(view.getAdwordsPasswordField().getPassword())));
	}
}
