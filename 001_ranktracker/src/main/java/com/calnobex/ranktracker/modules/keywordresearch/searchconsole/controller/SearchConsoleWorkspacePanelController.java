/*
 * Specializes the keyword-research workspace controller for a Search Console keyword panel. It
 * builds its own view and trims the panel after the base workspace setup. Keywords moved into the
 * project are grouped by their relevant page. An update is reported as running through a task lock
 * keyed by the update task type, the project id and the Search Console source. Starting an update
 * first checks for saved Search Console settings and, if there are none, asks for an account
 * before queuing a metrics task for the selected keywords.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller;

import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLockManager;
import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchWorkspacePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view.SearchConsoleWorkspacePanelView;
import com.calnobex.ranktracker.modules.keywordresearch.util.FoundKeywordsOperationsHelper;
import com.calnobex.ranktracker.modules.keywordresearch.util.SearchConsoleGroupPageExtractor;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchWorkspacePanelView;
import com.calnobex.ranktracker.tasklock.SearchConsoleTaskLock;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.List;
import java.util.stream.Collectors;

public class SearchConsoleWorkspacePanelController extends KeywordResearchWorkspacePanelController {

	@Override
	protected KeywordResearchWorkspacePanelView createContainerView() {
		return new SearchConsoleWorkspacePanelView(this);
	}

	@Override
	protected void applyWorkspace(RankTrackerProjectService projectService) {
		super.applyWorkspace(projectService);
		// This runs after super.applyWorkspace, so these two changes are applied after the base
		// setup.
		panelView.showHorizontalScroll(false);
		panelView.getWorkspaceButton().setVisible(false);
	}

    @Override
    protected void moveKeywordsToProject(List<FoundSuggestedKeyword> keywords) {
        // The extractor reads each keyword's getRelevantPage value, which is used to group the
        // keywords by page.
        FoundKeywordsOperationsHelper.moveKeywordsToProject(this, keywords, new SearchConsoleGroupPageExtractor<>(FoundSuggestedKeyword::getRelevantPage));
    }

	@Override
	protected boolean hasUpdateDataTask() {
		TaskLockManager lockManager = getLockManager();
		// The lock is built only to be matched, against the current project id and the
		// SEARCH_CONSOLE source. The method returns true while any matching lock is held.
		return lockManager.haveAnyLock(new TaskLock[]{new SearchConsoleTaskLock(RankTrackerTaskType.UPDATE_SEARCH_CONSOLE_METRICS,
				getProjectService().getProjectId(), SearchConsoleTaskSourceType.SEARCH_CONSOLE)});
	}

	@Override
	protected void updateDataTask() {
		// When no settings are saved, the account dialog is shown. Any result from show() other
		// than 0 ends the method without queuing a task.
		if(!validateSearchConsoleAccount()) {
			SearchConsoleAccountDialogController dialogController =
					createDialog(SearchConsoleAccountDialogController.class);
			if(dialogController.show() != 0) return;
		}
		RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
		RankTrackerTaskService taskService = applicationController.getTaskService();
		// Only the keyword strings of the selected rows are passed. An empty selection gives an
		// empty list.
		taskService.addUpdateSearchConsoleMetricsTask(getProjectService(), getCustomizableTable().getSelectedRowsValue()
				.stream().map(FoundSuggestedKeyword::getKeyword).collect(Collectors.toList()),
				SearchConsoleTaskSourceType.SEARCH_CONSOLE);
	}

	private boolean validateSearchConsoleAccount(){
		GoogleSearchConsoleApiSettings settings = getProjectService().getGoogleSearchConsoleService().getGoogleSearchConsoleSettings();
		// An account counts as valid only because its settings are not empty. Nothing here
		// contacts the service.
		return !settings.isEmpty();
	}
}
