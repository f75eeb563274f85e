/*
 * Shows the difficulty of each results page and the overall score for one keyword on one engine,
 * plus a button that queues a difficulty update task for that pair. The keyword comes from the
 * KeywordInfoProvider. The engine comes from SearchEngineTypeInfoProvider, or from the view when
 * that gives null. createView builds the view and wires the button; initController uses the view
 * field, so it relies on createView having run. Subclasses can replace the view factory, add sub
 * controllers and use the row count that refreshAndUpdateTotal returns.
 */
package com.calnobex.ranktracker.controllers.keyworddifficulty;

import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.SearchEngineTypePanelController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordDifficultyService;
import com.calnobex.ranktracker.data.SearchEngineResultsPage;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.gui.PageDifficultyTableCellRenderer;
import com.calnobex.ranktracker.views.keyworddifficulty.KeywordDifficultyPanelView;

import java.util.ArrayList;
import java.util.Collections;

/** The older keyword difficulty panel: the SERP pages of the keyword on the chosen engine, its score, and a button queuing a check. */
public class KeywordDifficultyPanelController extends PanelController {
	public static boolean difficultyFlag;
	protected SearchEngineTypePanelController searchEngineTypePanelController;
	private KeywordDifficultyPanelView view;

	@Override
	protected LocalizedPanel createView() {
		return createDifficultyPanelView();
	}

	protected KeywordDifficultyPanelView createDifficultyPanelView() {
		view = new KeywordDifficultyPanelView(this);
		// Keyword and engine are read when the button is clicked, so the task uses the current
		// pair; refresh disables the button when either is missing.
		view.getCheckKeywordDifficultyButton().addActionListener(e -> {
			RankTrackerProjectService projectService = (RankTrackerProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
			((RankTrackerApplicationController) getApplicationController()).getTaskService().addUpdateKeywordDifficultyDataGroupTask(projectService,
					Collections.singletonList(getKeyword()), Collections.singletonList(getSearchEngineType()));
		});
		return view;
	}

	@Override
	public KeywordDifficultyPanelView getView() {
		return (KeywordDifficultyPanelView) super.getView();
	}

	@Override
	protected void initController() {
		// The engine chooser's container is placed in the view's north-east slot.
		searchEngineTypePanelController = addChildContainerHandler(SearchEngineTypePanelController.class, view::setNorthEastContainer);
		initSubControllers();
	}

	public SearchEngineTypePanelController getSearchEngineTypePanelController() {
		return searchEngineTypePanelController;
	}

	/** Where a subclass sets up its own sub controllers. */
	protected void initSubControllers() {
	}

	@Override
	protected void refreshData() {
		refreshAndUpdateTotal();
	}

	/** Shows the data again; returns the number of pages shown. */
	protected int refreshAndUpdateTotal() {
		// refresh loads the table first, so the count read next is that of the new data; e.g. a
		// results page with 10 entries returns 10.
		refresh();
		return view.getPageDifficultyTable().getRowCount();
	}

	public void refresh() {
		Keyword keyword = getKeyword();
		SearchEngineType type = getSearchEngineType();
		// A missing keyword or engine skips both service lookups, and with no results page the
		// score stays null.
		SearchEngineResultsPage page = keyword == null || type == null ? null : KeywordDifficultyService.getSearchEngineResultsPage(keyword, type);
		Double difficulty = page == null ? null : KeywordDifficultyService.getKeywordDifficulty(keyword, type);
		// The page's list is copied into a new list for the table; no page gives an empty table.
		view.getPageDifficultyTable().setData(page == null ? Collections.emptyList() : new ArrayList<>(page.getPageDifficultyDataList()), null);
		// The score may be null here; formatValue turns it into the label text.
		view.getKeywordDifficultyLabel().setText(PageDifficultyTableCellRenderer.formatValue(difficulty));
		view.setEmptyProjectData();
		view.getCheckKeywordDifficultyButton().setEnabled(keyword != null && type != null);
	}

	private Keyword getKeyword() {
		return getNotNullProvider(KeywordInfoProvider.class).getKeyword();
	}

	private SearchEngineType getSearchEngineType() {
		SearchEngineType type = getNotNullProvider(SearchEngineTypeInfoProvider.class).getSearchEngineType();
		// The provider's engine takes precedence; the view's current engine is used only when the
		// provider gives null.
		return type != null ? type : view.getCurrentEngineType();
	}
}
