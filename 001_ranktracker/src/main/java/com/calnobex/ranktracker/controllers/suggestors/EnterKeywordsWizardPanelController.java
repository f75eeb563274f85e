/*
 * Wizard step that hosts EnterKeywordsPanelController inside the common suggester settings page.
 */
package com.calnobex.ranktracker.controllers.suggestors;

public class EnterKeywordsWizardPanelController extends CommonSuggesterSettingsWizardPanelController<EnterKeywordsPanelController> {

	public EnterKeywordsWizardPanelController() {
		super(EnterKeywordsPanelController.class);
	}
}
