package com.calnobex.commons.application.controllers.props;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.keyset.BunbleTreeViewStringKeySet;

/** Stand-in for the maker's framework: the older preferences tree (project, then application settings), shown as one row of tabs, each node followed by its children. */
public abstract class PropsTreeViewController extends CommonPreferencesDialogController.Tabs {
	protected abstract PanelController buildApplicationTabs();

	protected abstract void buildProjectTabs();

	@Override
	protected void initTabs() {
		buildProjectTabs();
		buildApplicationTabs();
	}

	protected PanelController addTab(BunbleTreeViewStringKeySet keys, Class<? extends PanelController> type) {
		return addTab(keys.getStringKey(), type);
	}

	protected PanelController addTab(BunbleTreeViewStringKeySet keys, PanelController parent, Class<? extends PanelController> type) {
		return addTab(keys, type);
	}

	protected void addMozApiKeyTab(PanelController parent) {
		addTab(new CommonsStringKey("props.mozApiKeys"), ApplicationPreferencesTabController.MozApiKeysPanelController.class);
	}

	protected void addSearchEngineSettingsTab(PanelController parent) {
		addTab(new CommonsStringKey("props.searchEngineSettings"), ApplicationPreferencesTabController.SearchEngineSettingsPanelController.class);
	}

	/** The stand-in keeps no cloud account. */
	protected void addSpsCloudAccountSettingsTab(PanelController parent) {
	}

	/** The stand-in keeps no Dropbox account. */
	protected void addDropBoxAccountSettingsTab(PanelController parent) {
	}

	/** The node over the application's settings. */
	public static class ApplicationPropsPanelController extends PanelController {
	}
}
