/*
 * The final wizard page shows a fixed text label at the top and turns off going back. Its header
 * keys come from the "panel.scanComplete" bundle. They are wrapped so that the header string
 * receives a "_count" value equal to the number of keywords in the wizard's import settings.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

/** Last page of a rank check wizard: the check is done; the header tells how many keywords were checked. */
public class ScanKeywordPositionCompleteWizardPanelController extends WizardPanelController {
	private final LocalizedLabel label = new LocalizedLabel(new RankTrackerStringKey("panel.scanComplete.text"));

	@Override
	protected void initController() {
		getView().setLayout(new BorderLayout());
		getView().add(label, BorderLayout.NORTH);
	}

	@Override
	protected boolean canGoBack() {
		// Returning false keeps the user from going back to the pages that ran the check.
		return false;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return wrapStringKeySet(new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey("panel.scanComplete")));
	}

	/** The header of the key set, given the number of checked keywords as "_count". */
	protected WizardInfoHeaderViewStringKeySet wrapStringKeySet(WizardInfoHeaderViewStringKeySet keySet) {
		// The count is read when the key set is wrapped, not when the header is drawn. For
		// example, wrapping with 12 keywords always shows 12.
		int count = getNotNullProvider(ImportKeywordsInfoProvider.class).getImportKeywordsSettings().getImportKeywords().size();
		// The returned key set supplies only the header key, extended with the fixed "_count"
		// value. No other key from the wrapped set is passed on.
		return () -> keySet.getHeaderKey().createExtension(new StringKeyStorage.Fixed("_count", count));
	}

	protected WizardInfoHeaderViewStringKeySet wrapHeaderKeySet(WizardInfoHeaderViewStringKeySet keySet) {
		return wrapStringKeySet(keySet);
	}
}
