/*
 * Dialog controller that adds the entered keywords to the project as tracked keywords, then
 * optionally starts follow-up work on the newly added ones. collectData saves the keywords with
 * their tags first, so both optional steps work on the returned tracked keywords. Grouping runs a
 * categorize operation in a single-operation dialog, and the SEO/PPC option queues a task through
 * the application's task service.
 */
package com.calnobex.ranktracker.modules.keywordmap.controller;

import com.calnobex.commons.application.modules.categorize.carrot.LingoCategorizeService;
import com.calnobex.commons.application.modules.concurrent.controllers.SingleOperationDialogController;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.controllers.keyrepresentation.addkeyword.AbstractAddKeywordsDialogController;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.util.CategorizeGroupedKeywordsOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskService;

import java.util.List;

public class AddKeywordMapDialogController extends AbstractAddKeywordsDialogController
{
    public AddKeywordMapDialogController()
    {
        super(AddKeywordMapPanelController.class, new RankTrackerStringKey("dialog.addTrackedKeywords"));
    }

    @Override
    protected void collectData()
    {
        ProjectServiceProvider<RankTrackerProjectService> projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
        RankTrackerProjectService projectService = projectServiceProvider.getProjectService();
        TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();

        // Keywords are stored before any grouping or data task, and those steps receive only the
        // tracked keywords returned here.
        List<ITrackedKeyword> trackedKeywords = trackedKeywordsService.addKeywords(getKeywords(), getTags());
        if (isGroupKeywords())
        {
            SingleOperationDialogController dialogController = createDialog(SingleOperationDialogController.class);
            // Each keyword is categorized by its query text using the project's lexical similarity
            // setting, and the group title it receives is written back on the Swing event dispatch
            // thread.
            dialogController.show(
                    new CategorizeGroupedKeywordsOperation<>(
                            new LingoCategorizeService(getProjectService().getLexicalSimilarity()),
                            trackedKeywords,
                            IKeyword::getQuery,
                            (trackedKeyword, groupTitle) -> ThreadSafeUtil.runInDispatchThread(() ->
                                    trackedKeywordsService.updateGroup(trackedKeyword.getId(), groupTitle))));
        }
        // Independent of grouping, so both options can run; this task is queued after the grouping
        // dialog's show call returns.
        if (isCheckSeoAndPpc())
        {
            RankTrackerApplicationController applicationController = (RankTrackerApplicationController) getApplicationController();
            RankTrackerTaskService taskService = applicationController.getTaskService();
            taskService.addUpdateSeoPpcDataGroupTask(projectService, trackedKeywords);
        }
    }
}
