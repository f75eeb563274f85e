/*
 * Carries the seed keywords into the wizard and the chosen keywords out of it. Its first page,
 * ScanSuggestWizardPanelController, reads the seeds through getInitialKeywords and writes the
 * user's choice through setSelectedKeywords. The dialog's own collectData then adds the chosen
 * keywords to the project's tracked keywords.
 */
package com.calnobex.ranktracker.controllers.suggest;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The older keyword suggestion wizard: suggests keywords related to the given ones and adds the chosen ones to the project. */
public class SuggestKeywordsWizardDialogController extends WizardDialogController {
	/**
	 * Both lists start empty rather than null, so the first page and collectData can use them
	 * before either setter has run.
	 */
	private List<String> initialKeywords = Collections.emptyList();
	private List<String> selectedKeywords = Collections.emptyList();

	public SuggestKeywordsWizardDialogController() {
		super(ScanSuggestWizardPanelController.class, new RankTrackerStringKey("dialog.suggestKeywords"), "suggestKeywordsWizardDialog");
	}

	public void setInitialKeywords(List<String> initialKeywords) {
		// The list is copied, so later changes to the caller's list don't reach the wizard; a null
		// argument throws NullPointerException.
		this.initialKeywords = new ArrayList<>(initialKeywords);
	}

	List<String> getInitialKeywords() {
		return initialKeywords;
	}

	void setSelectedKeywords(List<String> selectedKeywords) {
		// Unlike the seeds, the selection is kept as given, without a copy.
		this.selectedKeywords = selectedKeywords;
	}

	@Override
	protected void collectData() {
		ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
		provider.getProjectService().getTrackedKeywordsService().addKeywords(selectedKeywords, Collections.emptyList());
	}
}
