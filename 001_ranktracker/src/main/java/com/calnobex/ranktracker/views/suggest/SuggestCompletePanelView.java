/*
 * Builds a scrollable SuggestKeywordTable whose search engine set comes from the current project,
 * which it fetches through the controller's ProjectInfoProvider while constructing.
 */
package com.calnobex.ranktracker.views.suggest;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.gui.SuggestKeywordTable;

import java.awt.BorderLayout;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;

/** Older suggestion wizard: the table of suggested keywords. */
public class SuggestCompletePanelView extends LocalizedPanel {
	private final SuggestKeywordTable suggestKeywordTable;

	public SuggestCompletePanelView(Controller controller) {
		super(new BorderLayout(0, 5));
		// Requires a ProjectInfoProvider on the controller and a project that is a WebProject;
		// otherwise the cast fails.
		WebProject project = (WebProject) controller.getNotNullProvider(ProjectInfoProvider.class).getProject();
		// Maps each search engine in the project's use list to its type id, keeping list order,
		// and passes those ids to the table.
		suggestKeywordTable = new SuggestKeywordTable(project.getUseSearchEngineList().stream().map(SearchEngineType::getType).collect(Collectors.toList()));
		add(new JScrollPane(suggestKeywordTable), BorderLayout.CENTER);
	}

	public SuggestKeywordTable getSuggestKeywordTable() {
		return suggestKeywordTable;
	}
}
