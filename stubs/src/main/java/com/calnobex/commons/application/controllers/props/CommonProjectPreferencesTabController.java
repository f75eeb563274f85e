package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.application.modules.googleanalytics.controllers.GoogleAnalyticsSettingsPropsPanelController;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.mvc.views.TabView;

/** Stand-in for the maker's framework: the "project" preferences tab; the program lists its panels in {@link #buildProjectTabs()}. */
public abstract class CommonProjectPreferencesTabController extends CommonPreferencesDialogController.Tabs {
	private final String name;

	protected CommonProjectPreferencesTabController(String name) {
		this.name = name;
	}

	protected abstract void buildProjectTabs();

	@Override
	protected void viewCreated(TabView tabView) {
		tabView.setName(name);
	}

	@Override
	protected void initTabs() {
		buildProjectTabs();
	}

	/** The stand-in shows no info header above a panel, so this is {@link #addTab}. */
	protected <T extends PresentationController> T addTabWithoutInfoHeader(StringKey title, Class<T> type) {
		return addTab(title, type);
	}

	protected void addGoogleAnalyticsSettings() {
		addTab(new CommonsStringKey("props.googleAnalyticsSettings"), GoogleAnalyticsSettingsPropsPanelController.class);
	}

	/** Customer-information and tags panels are not part of the stand-in. */
	protected void addCustomerInfoSettings() {
	}

	protected void addTagsSettings() {
	}
}
