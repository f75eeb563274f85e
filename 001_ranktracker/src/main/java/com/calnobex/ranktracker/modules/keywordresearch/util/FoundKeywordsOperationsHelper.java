/*
 * Moves suggested keywords that are not yet in the project into the project's tracked keywords.
 * moveKeywordsToProject filters the list, checks the license keyword limit and lets the user pick
 * a target group in a dialog. On confirmation it runs the move as a progress operation inside a
 * dialog. An optional extractor maps each keyword to a page name: it preselects a group in the
 * dialog and, when the current-group choice is kept, gives each keyword its own page group.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.nontransactional.SingleOperationDialogController;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.DeterminateOperation;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.service.FoundSuggestedKeywordService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectKeywordGroupDialogController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

public class FoundKeywordsOperationsHelper extends KeywordsOperationsHelper {

	// MOVE_TO_PROJECT
	public static void moveKeywordsToProject(Controller controller, List<FoundSuggestedKeyword> keywords, @Nullable Function<FoundSuggestedKeyword, String> groupPageExtractor) {
		// Keywords already in the project are dropped first, so the license check and the move see
		// only new ones.
		List<FoundSuggestedKeyword> notProjectKeywords = keywords.stream()
				.filter(k -> !k.existsInProject())
				.collect(Collectors.toList());
		if (isLicenceKeywordLimitNotReached(controller, notProjectKeywords.size())) {
			SelectKeywordGroupDialogController dialog = controller.createDialog(SelectKeywordGroupDialogController.class);
			if (groupPageExtractor != null) {
				// Page names equal to the ungrouped group's name are ignored here, and duplicates
				// collapse in the set.
				Set<String> paths = notProjectKeywords.stream().map(groupPageExtractor::apply)
						.filter(group -> !KeywordGroup.UNGROUPED.getName().equals(group))
						.collect(Collectors.toSet());
				KeywordGroup pageGroup;
				StringKey pageGroupLocalizedName;
				// One distinct page, say /blog, preselects a group named /blog; no pages leave the
				// dialog without a preselection; two or more preselect CURRENT, labelled with the
				// page count, such as 3.
				if (paths.size() == 1) {
					String path = paths.iterator().next();
					pageGroup = KeywordGroup.create(path);
					pageGroupLocalizedName = new FixedValueStringKey(path);
				} else if (paths.isEmpty()) {
					pageGroup = null;
					pageGroupLocalizedName = null;
				} else {
					pageGroup = KeywordGroup.CURRENT;
					pageGroupLocalizedName = new RankTrackerStringKey("dialog.moveToProject.newGroup.byPages.groups.label")
							.withKey("_count", String.valueOf(paths.size()));
				}
				dialog.setPageGroupNameStringKey(pageGroupLocalizedName);
				dialog.setSelectedGroup(pageGroup);
			}

			Set<KeywordGroup> groups =
					getProjectService(controller).getTrackedKeywordsService().getKeywordGroups().keySet().stream()
							.map(KeywordGroup::create)
							.collect(Collectors.toSet());
			dialog.setAllGroups(groups);
			if (groups.isEmpty()) {
				groups.add(KeywordGroup.UNGROUPED);
			}
			// Only a close status of 0 runs the move, after which the table from this controller's
			// provider is repainted.
			dialog.show(closeStatus -> {
				if (closeStatus == 0) {
					executeMoveToProjectOperation(controller, notProjectKeywords, dialog.getSelectedGroup(), groupPageExtractor);
					controller.getThisProvider(CustomizableTableInfoProvider.class)
							.getCustomizableTable().repaint();
				}
			});
		}
	}

	/**
	 * Runs the move through a single-operation dialog using the application's connection settings.
	 * The semantic core notification, with the number of keywords, is shown only when the
	 * operation recorded no exception.
	 */
	private static void executeMoveToProjectOperation(Controller controller, List<FoundSuggestedKeyword> selectedKeywords, KeywordGroup group, @Nullable Function<FoundSuggestedKeyword, String> groupPageExtractor) {
		ApplicationControllerImpl applicationController = (ApplicationControllerImpl) controller.getApplicationController();
		RankTrackerProjectService projectService = getProjectService(controller);
		MoveToProjectOperation moveToProjectCompositeOperation = new MoveToProjectOperation(projectService
				.getFoundSuggestedKeywordService(), groupPageExtractor, group, selectedKeywords);
		SingleOperationDialogController dialogController = controller.createDialog(SingleOperationDialogController.class);
		dialogController.show(new ExecuteWithCommonOperation(applicationController.getConnectionSettings(), moveToProjectCompositeOperation));
		if (moveToProjectCompositeOperation.getException() == null) {
			showGoToSemanticCoreNotification(selectedKeywords.size(), controller);
		}
	}

	/**
	 * Progress operation whose maximum is the keyword count; it advances by one for each moved
	 * keyword.
	 */
	private static class MoveToProjectOperation extends DeterminateOperation {

		private final FoundSuggestedKeywordService foundSuggestedKeywordService;
		private final Function<FoundSuggestedKeyword, String> groupPageExtractor;
		private final KeywordGroup group;
		private final List<FoundSuggestedKeyword> foundSuggestedKeywords;

		private MoveToProjectOperation(FoundSuggestedKeywordService foundSuggestedKeywordService, Function<FoundSuggestedKeyword, String> groupPageExtractor, KeywordGroup group, List<FoundSuggestedKeyword> foundSuggestedKeywords) {
			super(StringKey.NULL_STRING_KEY);
			this.foundSuggestedKeywordService = foundSuggestedKeywordService;
			this.groupPageExtractor = groupPageExtractor;
			this.group = group;
			this.foundSuggestedKeywords = foundSuggestedKeywords;
			setMaxValue(foundSuggestedKeywords.size());
		}

		@Override
		protected void execute() throws Exception {
			for (FoundSuggestedKeyword suggestedKeyword: foundSuggestedKeywords) {
				String pageGroup = groupPageExtractor != null ? groupPageExtractor.apply(suggestedKeyword) : null;
				// Target group for each keyword: a page equal to the ungrouped name goes to
				// ungrouped; otherwise CURRENT takes the keyword's own page, for example /blog,
				// and any other group gives its own name.
				String groupName = KeywordGroup.UNGROUPED.getName().equals(pageGroup) ? KeywordGroup.UNGROUPED.getName() : group == KeywordGroup.CURRENT ? pageGroup : group.getName();
				// The service call runs on the Swing event thread and the loop waits for it, so
				// keywords move one at a time in list order, each before progress advances.
				SwingUtilities.invokeAndWait(() -> foundSuggestedKeywordService.moveToProject(suggestedKeyword, groupName));
				incValue();
			}
		}
	}
}
