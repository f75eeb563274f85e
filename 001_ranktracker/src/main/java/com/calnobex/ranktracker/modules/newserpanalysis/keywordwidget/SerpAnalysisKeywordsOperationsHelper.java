/*
 * Moves the SERP analysis keyword into the tracked project once the licence allows one more
 * keyword and the user has picked a group in a dialog. The dialog is filled with groups built from
 * the service's group names. Closing it with status 0 starts the move, and then a notification for
 * one moved keyword is shown.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.keywordwidget;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectKeywordGroupDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordsOperationsHelper;

import java.util.Set;
import java.util.stream.Collectors;

public class SerpAnalysisKeywordsOperationsHelper extends KeywordsOperationsHelper {

	public static void moveKeywordToProject(Controller parent) {
		if (isLicenceKeywordLimitNotReached(parent, 1)) {
			TrackedKeywordService trackedKeywordsService = getProjectService(parent).getTrackedKeywordsService();

			SelectKeywordGroupDialogController dialog = parent.createDialog(SelectKeywordGroupDialogController.class);
			Set<KeywordGroup> groups = trackedKeywordsService.getKeywordGroups().keySet().stream()
					.map(KeywordGroup::create)
					.collect(Collectors.toSet());
			dialog.setAllGroups(groups);
			if (groups.isEmpty()) {
				groups.add(KeywordGroup.UNGROUPED);
			}
			// Only close status 0 leads to a move; any other status does nothing.
			dialog.show(closeStatus -> {
				if (closeStatus == 0) {
					move(parent, dialog.getSelectedGroup());
				}
			});
		}
	}

	private static void move(Controller parent, KeywordGroup keywordGroup) {
		// The CURRENT group is passed as a null group name; any other group is passed by its name.
		String groupName = keywordGroup == KeywordGroup.CURRENT ? null : keywordGroup.getName();
		getProjectService(parent).getSerpAnalysisService().moveKeywordToProject(groupName);
		showGoToSemanticCoreNotification(1, parent);
	}
}
