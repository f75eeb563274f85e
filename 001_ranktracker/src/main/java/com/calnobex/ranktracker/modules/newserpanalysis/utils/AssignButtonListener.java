/*
 * Links the keyword under SERP analysis to a page as its landing page, but only when the page's
 * domain matches one of the project's URLs. The listener, or a direct call to run, first checks
 * the domain. It then looks up the tracked keyword by its query text. A keyword that is already
 * tracked gets the landing page at once. Otherwise a group-selection dialog opens, and on
 * confirmation the keyword is added, given the chosen group and then given the landing page.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.keywordresearch.common.controller.SelectKeywordGroupDialogController;
import com.calnobex.ranktracker.modules.newserpanalysis.anotherpagewidget.SerpAnalysisAnotherPagePanelController;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class AssignButtonListener extends ErrorProofActionListener {

    private final Supplier<RankTrackerProjectService> projectServiceSupplier;
    private final Supplier<UnicodeURL> pageSupplier;
    private final DialogControllerCreator dialogControllerCreator;

    public AssignButtonListener(Supplier<RankTrackerProjectService> projectServiceSupplier, UnicodeURL page, DialogControllerCreator dialogControllerCreator) {
        // The fixed page is wrapped in a lambda, and the cast makes the call go to the constructor
        // that takes a Supplier.
        this(projectServiceSupplier, (Supplier<UnicodeURL>) () -> page, dialogControllerCreator);
    }

    public AssignButtonListener(Supplier<RankTrackerProjectService> projectServiceSupplier, Supplier<UnicodeURL> pageSupplier, DialogControllerCreator dialogControllerCreator) {
        this.projectServiceSupplier = projectServiceSupplier;
        this.pageSupplier = pageSupplier;
        this.dialogControllerCreator = dialogControllerCreator;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) {
        run();
    }

    /**
     * Both suppliers are read on every call, so each click uses the current project and page
     * instead of values captured when the listener was built.
     */
    public void run() {
        UnicodeURL page = pageSupplier.get();
        RankTrackerProjectService projectService = projectServiceSupplier.get();
        // The project's subdomain setting is passed to the domain comparison, so with it on a
        // subdomain of a project URL also counts as a match.
        boolean includeSubDomains = projectService.getKeywordTrackingSettings().isAlsoSearchSubdomains();
        // If no project URL shares the page's domain, the method returns without doing anything
        // and gives no feedback.
        if (SerpAnalysisAnotherPagePanelController.getProjectUrls(projectService).stream()
                .anyMatch(url -> UnicodeURLUtil.isSameDomain(url, page, includeSubDomains, true))) {
            SerpAnalysisService serpAnalysisService = projectService.getSerpAnalysisService();
            TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();

            Optional<ITrackedKeyword> keyword = checkInProjectAndGet(trackedKeywordsService, serpAnalysisService.getKeyword());
            if (!keyword.isPresent()) {
                // The dialog lists the groups named by the keys of the service's group map;
                // collecting into a set drops duplicate groups.
                Set<KeywordGroup> groups = trackedKeywordsService.getKeywordGroups().keySet().stream().map(KeywordGroup::create).collect(Collectors.toSet());
                SelectKeywordGroupDialogController dialog = this.dialogControllerCreator.createDialog(SelectKeywordGroupDialogController.class);
                dialog.setAllGroups(groups);
                dialog.show(closeStatus ->{
                    // Only close status 0 changes the project, so cancelling creates no keyword.
                    // The keyword is added first because its id is needed for the group and
                    // landing-page calls that follow.
                    if (closeStatus.intValue() == 0){
                        ITrackedKeyword trackedKeyword = trackedKeywordsService.addKeyword(serpAnalysisService.getKeyword());
                        String groupName = dialog.getSelectedGroup().getName();
                        trackedKeywordsService.updateGroup(trackedKeyword.getId(), groupName);
                        // The page supplier is read again here, when the dialog closes, rather
                        // than reusing the page checked before it opened.
                        trackedKeywordsService.setLandingPage(trackedKeyword.getId(), this.pageSupplier.get(), 0, false);
                    }
                });
            } else {
                trackedKeywordsService.setLandingPage(keyword.get().getId(), pageSupplier.get(), 0, false);
            }
        }
    }

    /**
     * Turns the service's possibly-null lookup into an Optional, where empty means the query is
     * not yet tracked.
     */
    private static Optional<ITrackedKeyword> checkInProjectAndGet(TrackedKeywordService trackedKeywordService, String keyword){
        return Optional.ofNullable(trackedKeywordService.getKeywordByQuery(keyword));
    }
}
