package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.awt.GridLayout;

/** Stand-in for the maker's framework: the application's preferences (company info, search-engine settings), kept in the application parameters. */
public class ApplicationPreferencesTabController extends CommonPreferencesDialogController.Tabs {
	@Override
	protected void initTabs() {
		addTab(new CommonsStringKey("props.companyInfo"), CompanyInfoPanelController.class);
		addTab(new CommonsStringKey("props.searchEngineSettings"), SearchEngineSettingsPanelController.class);
	}

	/** The company named in reports. */
	public static class CompanyInfoPanelController extends ProfilePanelController {
		@Override
		protected Profile getProfile() {
			return ((ApplicationControllerImpl<?>) getApplicationController()).getCompanyProfile();
		}
	}

	/** When a captcha is shown to the user during search-engine queries. */
	public static class SearchEngineSettingsPanelController extends PanelController {
		private final LocalizedCheckBox rankChecking = new LocalizedCheckBox(new CommonsStringKey("props.searchEngineSettings.captchaRankChecking"));
		private final LocalizedCheckBox advanced = new LocalizedCheckBox(new CommonsStringKey("props.searchEngineSettings.captchaAdvancedQueries"));

		@Override
		protected void initController() {
			LocalizedPanel form = new LocalizedPanel(new GridLayout(0, 1, 5, 5));
			form.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
			form.add(rankChecking);
			form.add(advanced);
			getView().add(form, BorderLayout.NORTH);
		}

		private SearchEngineHumanEmulationStrategy getStrategy() {
			return ((ApplicationControllerImpl<?>) getApplicationController()).getParameters().getSearchEngineHumanEmulationStrategy();
		}

		@Override
		protected void refreshData() {
			rankChecking.setSelected(getStrategy().isShowCaptchaForRankCheckingField());
			advanced.setSelected(getStrategy().isShowCaptchaAdvancedSearchQueries());
		}

		@Override
		protected void collectData() {
			getStrategy().setShowCaptchaForRankCheckingField(rankChecking.isSelected());
			getStrategy().setShowCaptchaAdvancedSearchQueries(advanced.isSelected());
		}
	}
}
