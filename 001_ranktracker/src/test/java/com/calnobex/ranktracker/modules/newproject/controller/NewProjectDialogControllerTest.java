package com.calnobex.ranktracker.modules.newproject.controller;

import com.calnobex.commons.application.modules.io.SearchEngineUtils;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.RankTrackerApplicationStarterTest;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.AddKeywordsPanelView;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class NewProjectDialogControllerTest {
	@Test
	void finishingTheWizardMakesTheProjectWithItsKeywords() throws Exception {
		RankTrackerApplicationController app = RankTrackerApplicationStarterTest.app();
		RankTrackerProject[] project = new RankTrackerProject[1];
		SwingUtilities.invokeAndWait(() -> {
			NewProjectDialogController dialog = app.getProjectsTab().createDialog(NewProjectDialogController.class);
			dialog.clearProjectData();
			try {
				UnicodeURL url = new UnicodeURL("https://example.com/");
				dialog.setProjectDomain(url);
				dialog.setAllUsedSE(SearchEngineUtils.getSearchEnginesByTld(url));
				NewProjectAddKeywordsPanelController page = dialog.setContentPane(NewProjectAddKeywordsPanelController.class);
				((AddKeywordsPanelView) page.getView()).getKeywordsListArea().setText("red shoes\n\n blue shoes ");
				page._validate();
				page.collectAllData();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			dialog.collectData();
			project[0] = (RankTrackerProject) dialog.getProject();
			dialog.close();
		});
		assertEquals("https://example.com/", project[0].getProjectUrl().toString());
		assertTrue(project[0].getUseSearchEngineList().contains(SearchEngineList.GOOGLE));
		List<String> queries = new ArrayList<>();
		for (Keyword keyword : project[0].getKeywords().getKeywordsList())
			queries.add(keyword.getQuery());
		assertEquals(List.of("red shoes", "blue shoes"), queries);
	}
}
