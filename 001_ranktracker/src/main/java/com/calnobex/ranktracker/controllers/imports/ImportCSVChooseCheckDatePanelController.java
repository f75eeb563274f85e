/*
 * Wizard page with a label and a date spinner. Each refresh resets the spinner to now. collectData
 * hands the chosen date to the enclosing import wizard, found as a provider. getNextController
 * names the page that follows.
 */
package com.calnobex.ranktracker.controllers.imports;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.modules.imports.controller.ImportCSVSelectFoundKeywordsPanelController;
import com.calnobex.ranktracker.util.RankTrackerImportStringKey;

import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** Page of the rank import choosing the date the imported ranks were checked; the found keywords page follows. */
public class ImportCSVChooseCheckDatePanelController extends WizardPanelController {
	private final JSpinner dateSpinner = new JSpinner(new SpinnerDateModel());

	@Override
	protected void initController() {
		getView().setLayout(new FlowLayout(FlowLayout.LEFT));
		getView().add(new LocalizedLabel(new RankTrackerImportStringKey("panel.import.checkDate")));
		getView().add(dateSpinner);
	}

	@Override
	protected void refreshData() {
		// Replaces any earlier pick with the current date and time each time data is refreshed.
		dateSpinner.setValue(new Date());
	}

	@Override
	protected void collectData() {
		// The spinner uses a SpinnerDateModel, so its value is a Date and the cast holds.
		getNotNullProvider(ImportRanksCSVWizardDialogController.class).setCheckDate((Date) dateSpinner.getValue());
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return ImportCSVSelectFoundKeywordsPanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		// The page header's texts come from this key's bundle.
		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerImportStringKey("panel.import.chooseCheckDate"));
	}
}
