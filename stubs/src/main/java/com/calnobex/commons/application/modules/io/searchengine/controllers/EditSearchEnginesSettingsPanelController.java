package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the preferences page of the open project's search-engine API key settings. */
public class EditSearchEnginesSettingsPanelController extends PanelController {
	private final LocalizedCheckBox useYahooKey = new LocalizedCheckBox(new CommonsStringKey("props.searchEnginesApiKeys.useYahooKey"));

	@Override
	protected void initController() {
		getView().add(useYahooKey, BorderLayout.NORTH);
	}

	private SearchEnginesAPIKeys getSettings() {
		return ((WebProject) ((ApplicationControllerImpl<?>) getApplicationController()).getProject()).getSearchEnginesSettings();
	}

	@Override
	protected void refreshData() {
		useYahooKey.setSelected(getSettings().isUseYahooKey());
	}

	@Override
	protected void collectData() {
		getSettings().setUseYahooKey(useYahooKey.isSelected());
	}
}
