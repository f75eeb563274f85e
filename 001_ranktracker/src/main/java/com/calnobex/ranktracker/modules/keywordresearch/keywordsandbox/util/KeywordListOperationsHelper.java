/*
 * Static actions on keyword-list entries: moving them between groups, merging groups, ungrouping,
 * automatic regrouping, and moving them into the project's tracked keywords. Most actions open a
 * dialog and make changes only in its close callback when the status is 0; any other status leaves
 * the keywords untouched. Changes are written one keyword at a time through KeywordHistoryService.
 * Regrouping and moving to the project run as progress operations, and each write is handed to the
 * Swing event thread.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.util;

import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.modules.categorize.carrot.LingoCategorizeService;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.concurrent.util.operations.DeterminateOperation;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.HistoricalGroup;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectKeywordGroupDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectLexicalSimilarityDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller.AddHistoricalKeywordsDialogController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordsOperationsHelper;
import com.calnobex.ranktracker.util.CategorizeGroupedKeywordsOperation;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * Helps to perform operations on keyword list
 */
public class KeywordListOperationsHelper extends KeywordsOperationsHelper {

    /**
     * Mutates the caller's groups set by adding UNGROUPED, so that set must be modifiable. Each
     * keyword gets the chosen group's name.
     */
    public static void moveToAnotherGroup(DialogControllerCreator dialogCreator, KeywordHistoryService service, List<HistoricalKeyword> keywords, Set<KeywordGroup> groups, Set<KeywordGroup> selectedGroups) {
        SelectKeywordGroupDialogController dialog = dialogCreator.createDialog(SelectKeywordGroupDialogController.class);
        // Lets the user pick UNGROUPED as a target. If the set already contains it, the set does
        // not add a second copy.
        groups.add(KeywordGroup.UNGROUPED);
        dialog.setAllGroups(groups);
        dialog.setSelectedGroups(selectedGroups);
        dialog.show(closeStatus -> {
            if(closeStatus == 0) {
                String groupName = dialog.getSelectedGroup().getName();
                keywords.forEach(k -> service.updateKeywordGroup(k.getId(), groupName));
            }
        });
    }

    /**
     * The groups list must be non-empty, because groups.get(0) is preselected and an empty list
     * throws IndexOutOfBoundsException.
     */
    public static void mergeGroups(Controller controller, List<HistoricalKeyword> keywords, List<? extends KeywordGroup> groups) {
        // Copying into a new set leaves the caller's list unchanged, drops duplicates, and keeps
        // UNGROUPED out of the merge targets.
        Set<KeywordGroup> keywordGroups = new HashSet<>(groups);
        keywordGroups.remove(HistoricalGroup.UNGROUPED);

        SelectKeywordGroupDialogController dialog = controller.createDialog(SelectKeywordGroupDialogController.class);
        dialog.setAllGroups(keywordGroups);
        dialog.setSelectedGroups(Collections.singleton(groups.get(0)));

        dialog.show(closeStatus -> {
            if(closeStatus == 0) {
                // The service is resolved only after the user confirms, inside the callback.
                KeywordHistoryService service = getProjectService(controller).getKeywordListService();
                String groupName = dialog.getSelectedGroup().getName();
                keywords.forEach(k -> service.updateKeywordGroup(k.getId(), groupName));
            }
        });
    }

    /**
     * Runs with no dialog or confirmation: each keyword's group is cleared by passing null. An
     * empty list does nothing.
     */
    public static void ungroupKeywords(KeywordHistoryService service, List<HistoricalKeyword> keywords) {
        keywords.forEach(k -> service.updateKeywordGroup(k.getId(), null));
    }

    public static void regroupKeywords(DialogControllerCreator dialogCreator, KeywordHistoryService keywordHistoryService,
                                LexicalSimilarity lexicalSimilarity, List<HistoricalKeyword> keywords) {
        SelectLexicalSimilarityDialogController dialog = dialogCreator.createDialog(SelectLexicalSimilarityDialogController.class);
        dialog.show(closeStatus -> {
            if(closeStatus == 0) {
                // Uses the lexicalSimilarity argument and groups keywords by query text. Each
                // result is written through runInDispatchThread, so the service update happens on
                // the Swing event thread whichever thread reports it.
                CategorizeGroupedKeywordsOperation<HistoricalKeyword> categorizeGroupedKeywordsOperation = new CategorizeGroupedKeywordsOperation<>(
                        new LingoCategorizeService(lexicalSimilarity), keywords, HistoricalKeyword::getQuery, (keyword, groupName) -> ThreadSafeUtil
                        .runInDispatchThread(() -> keywordHistoryService.updateKeywordGroup(keyword.getId(), groupName))
                );

                SingleOperationDialogController dialogController = dialogCreator.createDialog(SingleOperationDialogController.class);
                dialogController.show(categorizeGroupedKeywordsOperation);
            }
        });
    }

    public static void moveKeywordsToProject(Controller controller, List<HistoricalKeyword> keywords) {
        // Checks the licence limit against the number of keywords being moved. If the limit is
        // reached, no dialog opens here.
        if(isLicenceKeywordLimitNotReached(controller, keywords.size())) {
            // Target choices are the tracked-keywords groups plus CURRENT and UNGROUPED, with
            // CURRENT preselected.
            Set<KeywordGroup> keywordGroups = getProjectService(controller).getTrackedKeywordsService().getKeywordGroups().keySet().stream().map(KeywordGroup::create)
                    .collect(Collectors.toSet());
            keywordGroups.add(KeywordGroup.CURRENT);
            keywordGroups.add(KeywordGroup.UNGROUPED);

            SelectKeywordGroupDialogController dialog = controller.createDialog(SelectKeywordGroupDialogController.class);
            dialog.setSelectedGroups(Collections.singleton(KeywordGroup.CURRENT));
            dialog.setAllGroups(keywordGroups);
            dialog.show((closeStatus) -> {
                if(closeStatus == 0) {
                    executeMoveToProjectOperation(controller, keywords, dialog.getSelectedGroup());
                    // Repaints the table obtained from the controller's own provider after the
                    // move has been started.
                    controller.getThisProvider(CustomizableTableInfoProvider.class).getCustomizableTable().repaint();
                }
            });
        }
    }

    private static void executeMoveToProjectOperation(Controller controller, final List<HistoricalKeyword> selectedKeywords, KeywordGroup group) {
        SingleOperationDialogController dialog = controller.createDialog(SingleOperationDialogController.class);
        final KeywordHistoryService service = getProjectService(controller).getKeywordListService();
        final String groupName = group.getName();
        // Uses an identity check against the CURRENT constant. With CURRENT, keywords in groups
        // "A" and "B" keep "A" and "B"; with a chosen group "C", both land in "C".
        final boolean currentGroup = group == KeywordGroup.CURRENT;

        DeterminateOperation moveToProjectOperation = new DeterminateOperation(StringKey.NULL_STRING_KEY) {
            @Override
            protected void execute() throws Exception {
                // Progress runs from 0 to n, for example 0 to 3 for three keywords, advancing once
                // per keyword after its move finishes.
                setMaxValue(selectedKeywords.size());
                for(HistoricalKeyword keyword : selectedKeywords) {
                    // invokeAndWait runs each move on the event thread and blocks until it
                    // completes, so moves happen in list order. execute must not itself run on the
                    // event thread, where invokeAndWait throws an Error. Failures come back as
                    // exceptions out of execute.
                    SwingUtilities.invokeAndWait(() -> service.moveToProject(keyword, currentGroup ? keyword.getGroup().getName() : groupName));
                    incValue();
                }
            }
        };
        dialog.show(moveToProjectOperation);
        // The notification appears only when the operation recorded no exception, and it reports
        // the number of selected keywords.
        if(moveToProjectOperation.getException() == null) {
            showGoToSemanticCoreNotification(selectedKeywords.size(), controller);
        }
    }

    public static void addKeywords(Controller controller) {
        // Only opens the add dialog; this method does not read its result.
        AddHistoricalKeywordsDialogController dialog = controller.createDialog(AddHistoricalKeywordsDialogController.class);
        dialog.show();
    }
}
