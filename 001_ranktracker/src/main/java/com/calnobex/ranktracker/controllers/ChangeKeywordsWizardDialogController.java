/*
 * A base for keyword wizard dialogs whose first page can be swapped after construction, and which
 * carries an array of import settings for its pages. The first page class given to the constructor
 * goes both to the superclass and to a field. getFirstPage returns that field, so
 * setFirstController changes the page it reports.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;

/** Wizard dialog of the older keyword screens: works on the keywords of its import settings. */
public abstract class ChangeKeywordsWizardDialogController extends WizardDialogController {
	private Class<? extends WizardPanelController> firstController;
	private ImportKeywordsSettings[] importKeywordsSettings;

	protected ChangeKeywordsWizardDialogController(Class<? extends WizardPanelController> firstController, StringKey title, String name) {
		super(firstController, title, name);
		this.firstController = firstController;
	}

	@Override
	protected Class<? extends WizardPanelController> getFirstPage() {
		return firstController;
	}

	public void setFirstController(Class<? extends WizardPanelController> firstController) {
		this.firstController = firstController;
	}

	public void setStringKey(StringKey title) {
		// Updates the title of the dialog view at once, using the key's current localized text.
		getDialogView().setTitle(title.getString());
	}

	public ImportKeywordsSettings[] getImportKeywordsSettings() {
		return importKeywordsSettings;
	}

	public void setImportKeywordsSettings(ImportKeywordsSettings[] importKeywordsSettings) {
		this.importKeywordsSettings = importKeywordsSettings;
	}
}
