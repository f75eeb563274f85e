/*
 * Controller for a fixed-size dialog that assigns one landing page to a caller-supplied list of
 * tracked keywords. Callers set the keywords and search engine before showing it. On refresh it
 * builds the set of landing pages offered by the selector panel. It also reports the keywords'
 * common page and writes assignments through the tracked keyword service before calling finish().
 * On release it drops the keyword list and engine.
 */
package com.calnobex.ranktracker.controllers.landingpages;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositionWithSubPosition;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.providers.LandingPagesSelectorProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class AssignLandingPageDialogController extends UndecoratedDialogController
        implements LandingPagesSelectorProvider {
    /**
     * Scaled once and reused both when the view is created and when it is positioned, so the two
     * sizes always match.
     */
    private static final Dimension DIALOG_SIZE = ScalingUtil.dimension_SC(300, 350);

    /**
     * Must be set through setKeywords before the dialog is used, because the selection and
     * assignment methods stream over it directly.
     */
    private List<? extends ITrackedKeyword> keywords;
    private Set<String> landingPages;
    private SearchEngineType searchEngine;

    public AssignLandingPageDialogController() {
        super("AssignLandingPageDialogController");
    }

    @Override
    protected void initController() throws Exception {
        setContentPane(AssignLandingPagePanelController.class);
    }

    @Override
    protected void refreshData() throws Exception {
        updateLandingPages();
    }

    private void updateLandingPages() {
        Keywords keywords = getProjectKeywords();

        // Gathers pages from every keyword in the project, skipping keywords without one, and
        // lowercases them so "Site.com/A" and "site.com/a" become one entry.
        landingPages = keywords.getKeywordsList().stream()
                .map(ITrackedKeyword::getLandingPage)
                .filter(Objects::nonNull)
                .map(page -> page.getUrl().toUnicodeString())
                .map(String::toLowerCase)
                .collect(Collectors.toSet());
        // The project URL is offered even when no keyword uses it yet.
        landingPages.add(getProject().getProjectUrl().toUnicodeString());
    }

    @Override
    public String getSelectedLandingPage() {
        // Unlike updateLandingPages, this keeps null for keywords without a page, so an unassigned
        // keyword counts as its own distinct value.
        Set<String> landingPages = keywords.stream()
                .map(ITrackedKeyword::getLandingPage)
                .map(page -> page != null ? page.getUrl().toUnicodeString() : null)
                .map(s -> s != null ? s.toLowerCase() : null)
                .collect(Collectors.toSet());

        // An empty keyword list has no pages at all and is shown as unassigned.
        if (landingPages.isEmpty()) {
            return "UNASSIGNED";
        } else if (landingPages.size() == 1) {
            String page = landingPages.iterator().next();
            return page == null ? "UNASSIGNED" : page;
        } else {
            return null;
        }
    }

    @Override
    public void assignLandingPage(UnicodeURL landingPage) {
        TrackedKeywordService service = getKeywordService();
        RankTrackerProject project = getProject();
        // A null page clears the landing page of every selected keyword.
        if (null == landingPage) {
            keywords.forEach(keyword -> {
                service.clearLandingPage(keyword.getId());
            });
        } else {
            // The project's search limit and ignore-WWW setting are passed along with every
            // keyword update.
            keywords.forEach(keyword -> service.setLandingPage(keyword.getId(), landingPage, project.getSearchLimit(), project.isIgnoreWWW()));
        }
        // Called only after all keywords have been written.
        finish();
    }

    @Override
    public void assignLandingPage(SearchEngineType searchEngineType) {
        TrackedKeywordService service = getKeywordService();
        RankTrackerProject project = getProject();
        for (ITrackedKeyword keyword : keywords) {
            // Each keyword gets its own first ranking URL for the given engine. A keyword with
            // none found is cleared rather than left unchanged.
            UnicodeURL foundUrl = getFirstRankingUrl(keyword, searchEngineType);
            if (foundUrl != null) {
                service.setLandingPage(keyword.getId(), foundUrl, project.getSearchLimit(), project.isIgnoreWWW());
            } else {
                service.clearLandingPage(keyword.getId());
            }
        }
        finish();
    }

    private static UnicodeURL getFirstRankingUrl(ITrackedKeyword keyword, SearchEngineType searchEngineType) {
        // Null when the keyword has no position data for this engine, which falls through to
        // returning null.
        IKeywordPositionWithSubPosition positions = keyword.getPosition(searchEngineType);
        if (positions != null) {
            // Takes the first non-null URL in the order the positions list is returned, skipping
            // entries without a URL.
            return positions.getPositions().stream()
                    .map(IKeywordPosition::getUrl)
                    .filter(Objects::nonNull)
                    .findFirst()
                    .orElse(null);
        }
        return null;
    }

    @Override
    public Set<String> getLandingPages() {
        return landingPages;
    }

    public void setKeywords(List<? extends ITrackedKeyword> keywords) {
        this.keywords = keywords;
    }

    @Override
    public SearchEngineType getSelectedSearchEngine() {
        return searchEngine;
    }

    public void setSearchEngine(SearchEngineType searchEngine) {
        this.searchEngine = searchEngine;
    }

    private Keywords getProjectKeywords() {
        return getProject().getKeywords();
    }

    private TrackedKeywordService getKeywordService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService().getTrackedKeywordsService();
    }

    private RankTrackerProject getProject() {
        ProjectInfoProvider<RankTrackerProject> provider = getProvider(ProjectInfoProvider.class);
        return provider.getProject();
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        super.viewCreated(view);
        view.setSize(DIALOG_SIZE);
    }

    @Override
    protected void setWindowPosition(DialogView dialogView) {
        // Places the dialog relative to the current mouse location, keeping the shared fixed size.
        Point position = DialogPositionCalculator.calculatePositionByMouseLocation(dialogView);

        dialogView.setBounds(new Rectangle(position, DIALOG_SIZE));
    }

    /**
     * Nothing to collect here, since the assign methods write their changes immediately.
     */
    @Override
    protected void collectData() {
        // NOTHING
    }

    @Override
    protected void windowClosing(WindowEvent e) {
        // NOTHING
    }

    @Override
    public void show() {
        show(null, empty -> {
        });
    }

    @Override
    protected void released() {
        // Resets to an empty list, not null, so later calls see no keywords instead of the
        // previous selection.
        keywords = Collections.emptyList();
        searchEngine = null;
    }
}
