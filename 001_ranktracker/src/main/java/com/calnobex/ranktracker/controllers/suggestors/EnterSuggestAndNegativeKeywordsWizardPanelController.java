/*
 * Wizard step that hosts EnterSuggestAndNegativeKeywordsPanelController, so seed and negative
 * keywords are edited on one page.
 */
package com.calnobex.ranktracker.controllers.suggestors;

public class EnterSuggestAndNegativeKeywordsWizardPanelController extends CommonSuggesterSettingsWizardPanelController<EnterSuggestAndNegativeKeywordsPanelController> {

	public EnterSuggestAndNegativeKeywordsWizardPanelController() {
		super(EnterSuggestAndNegativeKeywordsPanelController.class);
	}
}
