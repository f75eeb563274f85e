package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.ranktracker.controllers.AddKeywordsPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * Last page of the new project wizard: the keywords gathered by the earlier pages are shown for
 * editing, and the chosen keywords and search engines go into the import settings.
 */
public class NewProjectAddKeywordsPanelController extends AddKeywordsPanelController {

	@Override
	protected Collection<String> getKeywords() {
		return getImportKeywordsSettings().getNewKeywords();
	}

	/**
	 * The project does not exist yet, so it has no keywords.
	 */
	@Override
	protected Set<String> getProjectKeywords() {
		return Collections.emptySet();
	}

	@Override
	public void collectData() {
		super.collectData();
		getImportKeywordsSettings().setSearchEngines(new ArrayList<>(getNotNullProvider(UseSearchEngineListInfoProvider.class).getUseSearchEngineList()));
	}

	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return null;
	}

	@Override
	protected boolean isCanBeFinal(boolean hasNext) {
		return true;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerStringKey("project.wizardHeader.keywords"));
	}
}
