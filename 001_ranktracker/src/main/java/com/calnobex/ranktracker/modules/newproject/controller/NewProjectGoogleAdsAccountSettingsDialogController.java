/*
 * Dialog controller that shows the new-project Google Ads account panel and keeps the suggested
 * keywords that the panel hands back.
 */
package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.suggesters.keyword.api.data.GoogleAdsSuggestedKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;

/** Asks for a new project's Google Ads account and keeps the keywords Keyword Planner suggested with it. */
public class NewProjectGoogleAdsAccountSettingsDialogController extends OkCancelDialogController {
	/**
	 * Null until setCollectedKeywords is called, so callers of getCollectedKeywords must handle
	 * null.
	 */
	private List<GoogleAdsSuggestedKeyword> collectedKeywords;

	public NewProjectGoogleAdsAccountSettingsDialogController() {
		super(null, new RankTrackerStringKey("project.googleSettings.ads.dialog.title"), "newProjectGoogleAdsAccountSettingsDialog");
	}

	@Override
	protected void initController() {
		setContentPane(NewProjectGoogleAdsAccountSettingsPanelController.class);
	}

	public List<GoogleAdsSuggestedKeyword> getCollectedKeywords() {
		return collectedKeywords;
	}

	/**
	 * Package-private, so only classes in this package, such as the panel controller, can store
	 * the keywords. The list is kept as given, not copied.
	 */
	void setCollectedKeywords(List<GoogleAdsSuggestedKeyword> collectedKeywords) {
		this.collectedKeywords = collectedKeywords;
	}
}
