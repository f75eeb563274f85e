/*
 * Maps a keyword suggestion source to the controller class of its settings card and to the wizard
 * page that comes after it. Only the two AdWords suggestor types get a settings card, and every
 * source goes on to the same next page.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorList;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorType;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.ranktracker.controllers.suggestors.EnterSuggestAndNegativeKeywordsWizardPanelController;

/** The older suggestion wizard's settings card and next page for each suggestion source. */
class KeywordSuggestorControllersMap {
	static Class getControllerClass(KeywordSuggestorType type) {
		// The comparison is by identity against the two list constants. Any other type, or null,
		// gets null, which means that source has no settings card.
		return type == KeywordSuggestorList.GOOGLE_ADWORDS_SUGGESTOR_TYPE || type == KeywordSuggestorList.GOOGLE_ADWORDS_PAGE_SUGGESTOR_TYPE
				? RankTrackerGoogleAdWordsSuggestorPanelController.class : null;
	}

	static Class<? extends WizardPanelController> getNextWizardControllerClass(KeywordSuggestorType type) {
		// The type is never consulted, so adding a source needs no change here unless it needs a
		// different next page.
		return EnterSuggestAndNegativeKeywordsWizardPanelController.class;
	}
}
