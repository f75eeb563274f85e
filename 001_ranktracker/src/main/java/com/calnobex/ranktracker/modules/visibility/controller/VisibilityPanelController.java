/*
 * Computes three visibility percentages and shows them as labels: the selected keyword across the
 * engines in use, all keywords across those engines, and all keywords in the selected engine. Each
 * label also gets a change measured against the project's compare-against point. The controller
 * builds a toggle whose buttons switch a child card controller between its views, and it hosts a
 * search engine chooser as a second child. refreshDependController invalidates the card and then
 * this controller. refreshData reads the project, keyword and engine from providers and fills the
 * labels before calling the superclass. Integer.MIN_VALUE is passed as the difference whenever
 * there is no change to show.
 */
package com.calnobex.ranktracker.modules.visibility.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.KeywordDataController;
import com.calnobex.ranktracker.controllers.SearchEngineTypePanelController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.util.KeywordsUtil;
import com.calnobex.ranktracker.modules.visibility.view.VisibilityPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.event.ItemEvent;
import java.util.Collections;

import org.jetbrains.annotations.Nullable;

/**
 * Class that is a controller for display and calculating all
 * visibility displays in the panel.
 */
public class VisibilityPanelController extends KeywordDataController {
    /**
     * The view is created with the instance, so createView and initController can both attach to
     * it whichever runs first.
     */
    private VisibilityPanelView panelView = new VisibilityPanelView();
    private SearchEngineTypePanelController searchEngineTypePanelController;
    private VisibilityViewCardController visibilityViewCardController;

    /**
     * Returns card with visibility data
     * @return {@link VisibilityPanelView}
     */
    @Override
    protected LocalizedPanel createView() {
        // Each View constant gets one button, labelled by its string key and identified by its
        // enum name. The listener reads visibilityViewCardController only when an event fires, so
        // the field can be assigned later in initController.
        for(VisibilityViewCardController.View view : VisibilityViewCardController.View.values()) {
            panelView.getSwitchViewToggleButton().addButton(new RankTrackerStringKey(view.getStringKey()), view.name()).addItemListener(e -> {
                // Item listeners also fire on deselection; only the newly selected button switches
                // the card.
                if(e.getStateChange() == ItemEvent.SELECTED) {
                    visibilityViewCardController.setView(view);
                }
            });
        }

        // The first button matches VISIBILITY_GRAPH, the first enum constant and the card
        // controller's default view.
        panelView.getSwitchViewToggleButton().setSelected(0);
        
        return panelView;
    }

    /**
     * Initializes controllers for card and search engine
     */
    protected void initController() {
        // Both children place their containers into panelView through the given callbacks.
        searchEngineTypePanelController = addChildContainerHandler(
                SearchEngineTypePanelController.class, panelView::addSearchEngineChooserContainer);

        visibilityViewCardController = addChildContainerHandler(VisibilityViewCardController.class, panelView::addViewContainer);
    }

    @Override
    public SearchEngineTypePanelController getSearchEngineTypePanelController() {
        return searchEngineTypePanelController;
    }

    /**
     * Invalidates cards with data
     */
    @Override
    protected void refreshDependController() {
        // The card is invalidated before this controller, so both refresh after a dependency
        // changes.
        visibilityViewCardController.invalidateData();
        invalidateData();
    }

    /**
     * Gets visibility data
     */
    @Override
    protected void refreshData() {
        RankTrackerProject project = getProject();
        // With no project, the labels keep their previous values, but the superclass refresh still
        // runs.
        if (project != null) {
            setSelectedKeywordVisibility(project, getSelectedKeyword());
            setWebsiteVisibility(project);
            setWebsiteVisibilityInSearchEngine(project, getSelectedSearchEngineType());
        }
        super.refreshData();
    }


    /**
     * Gets visibility data of selected keyword and if exists then total its difference
     */
    private void setSelectedKeywordVisibility(RankTrackerProject project, @Nullable Keyword keyword) {
        // With no keyword selected, -1.0 is shown as the value and Integer.MIN_VALUE as the
        // difference.
        if (keyword == null) {
            panelView.getKeywordVisibilityPercentLabel().setValue(-1.0);
            panelView.getKeywordVisibilityPercentLabel().setDifference(Integer.MIN_VALUE);
        } else {
            int visibilityScore = keyword.getVisibilityScore(ICompareAgainst.CURRENT_MEASUREMENT, project.getUseSearchEngineList());
            // The keyword count is 1 because a single keyword is measured over the engines in use.
            panelView.getKeywordVisibilityPercentLabel().setValue(calculateVisibilityPercent(visibilityScore, 1, project.getUseSearchEngineList().size()));

            CompareAgainst compareAgainst = project.getKeywords().getCompareAgainst();
            if (hasDifference(Collections.singletonList(keyword), project.getUseSearchEngineList(), compareAgainst)) {
                // Unlike the two website methods, this converts the score difference itself to a
                // percentage instead of subtracting two percentages.
                int visibilityScoreDifference = keyword.getVisibilityScoreDifference(ICompareAgainst.CURRENT_MEASUREMENT, compareAgainst, project.getUseSearchEngineList());
                double visibilityDifference = calculateVisibilityPercent(visibilityScoreDifference, 1, project.getUseSearchEngineList().size());
                // A zero change is shown the same way as having no comparison data.
                if (visibilityDifference == 0) {
                    panelView.getKeywordVisibilityPercentLabel().setDifference(Integer.MIN_VALUE);
                } else {
                    panelView.getKeywordVisibilityPercentLabel().setDifference(visibilityDifference);
                }
            } else {
                panelView.getKeywordVisibilityPercentLabel().setDifference(Integer.MIN_VALUE);
            }
        }
    }

    /**
     * Returns true at the first keyword and engine pair whose position list exists and has a
     * position at compareAgainst. It returns false when either iterable is empty. For example,
     * with keywords A and B and engines E1 and E2, if A has no list for E1 and no compare position
     * for E2 but B has one for E1, it returns true after three checks.
     */
    private boolean hasDifference(Iterable<Keyword> keywords, Iterable<SearchEngineType> searchEngineTypes,
                                  ICompareAgainst compareAgainst) {
        for (Keyword keyword : keywords) {
            for (SearchEngineType searchEngineType : searchEngineTypes) {
                KeywordPositionsList keywordPositionsList = keyword.getKeywordPositionsList(searchEngineType);
                if (keywordPositionsList != null &&
                        keywordPositionsList.getPosition(compareAgainst) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gets visibility data of website and if exists then total its difference
     */
    private void setWebsiteVisibility(RankTrackerProject project) {
        Keywords keywords = project.getKeywords();
        KeywordsList keywordsList = keywords.getKeywordsList();
        // The current score covers every keyword over the engines in use and is scaled by both
        // counts.
        int visibilityScore = keywordsList.getVisibilityScore(project.getUseSearchEngineList().getList());
        double currentVisibilityPercent = calculateVisibilityPercent(visibilityScore, keywordsList.size(),
                project.getUseSearchEngineList().size());
        panelView.getWebsiteVisibilityPercentLabel().setValue(currentVisibilityPercent);

        CompareAgainst compareAgainst = project.getKeywords().getCompareAgainst();
        if(hasDifference(keywordsList, project.getUseSearchEngineList(), compareAgainst)) {
            // The previous percentage uses the same counts, so the difference is current minus
            // previous; for example 40.0 and 35.5 give 4.5, and equal percentages give
            // Integer.MIN_VALUE.
            int visibilityScoreDifference = keywordsList.getVisibilityScore(compareAgainst, project.getUseSearchEngineList().getList());
            double previousVisibilityPercent = calculateVisibilityPercent(visibilityScoreDifference, keywordsList.size(),
                    project.getUseSearchEngineList().size());
            double visibilityDifference = currentVisibilityPercent - previousVisibilityPercent;
            if(visibilityDifference == 0) {
                panelView.getWebsiteVisibilityPercentLabel().setDifference(Integer.MIN_VALUE);
            } else {
                panelView.getWebsiteVisibilityPercentLabel().setDifference(visibilityDifference);
            }
        } else {
            panelView.getWebsiteVisibilityPercentLabel().setDifference(Integer.MIN_VALUE);
        }
    }

    /**
     * Gets visibility data of website in search engine and if exists then total its difference
     */
    private void setWebsiteVisibilityInSearchEngine(RankTrackerProject project, SearchEngineType searchEngineType) {
        Keywords keywords = project.getKeywords();
        KeywordsList keywordsList = keywords.getKeywordsList();
        int visibilityScore = keywordsList.getVisibilityScore(searchEngineType);
        // The engine count is 1 because only the selected engine is measured.
        double currentVisibilityPercent = calculateVisibilityPercent(visibilityScore, keywordsList.size(), 1);
        panelView.getSearchEngineWebsiteVisibilityPercentLabel().setValue(currentVisibilityPercent);

        CompareAgainst compareAgainst = project.getKeywords().getCompareAgainst();
        // Only the selected engine is checked for compare-point positions.
        if(hasDifference(keywordsList, Collections.singletonList(searchEngineType), compareAgainst)) {
            int visibilityScoreDifference = keywordsList.getVisibilityScore(compareAgainst, searchEngineType);
            double previousVisibilityPercent = calculateVisibilityPercent(visibilityScoreDifference, keywordsList.size(), 1);
            double visibilityDifference = currentVisibilityPercent - previousVisibilityPercent;
            if(visibilityDifference == 0) {
                panelView.getSearchEngineWebsiteVisibilityPercentLabel().setDifference(Integer.MIN_VALUE);
            } else {
                panelView.getSearchEngineWebsiteVisibilityPercentLabel().setDifference(visibilityDifference);
            }
        } else {
            panelView.getSearchEngineWebsiteVisibilityPercentLabel().setDifference(Integer.MIN_VALUE);
        }
    }

    /**
     * All three labels convert a score to a percentage through this single method.
     */
    private double calculateVisibilityPercent(int visibilityScore, int keywordsCount, int searchEnginesCount) {
        return KeywordsUtil.getVisibility(visibilityScore, keywordsCount, searchEnginesCount);
    }

    /**
     * Returns instance of {@link RankTrackerProject}
     * @return {@link RankTrackerProject}
     */
    private RankTrackerProject getProject() {
        ProjectInfoProvider<RankTrackerProject> provider = getProvider(ProjectInfoProvider.class);
        assert provider != null;
        // The result can be null; refreshData skips the labels in that case.
        return provider.getProject();
    }

    /**
     * Returns instance of {@link Keyword}
     * @return {@link Keyword}
     */
    private Keyword getSelectedKeyword() {
        KeywordInfoProvider provider = getProvider(KeywordInfoProvider.class);
        assert provider != null;
        // The result can be null; setSelectedKeywordVisibility handles a null keyword.
        return provider.getKeyword();
    }

    /**
     * Returns instance of {@link SearchEngineType}
     * @return {@link SearchEngineType}
     */
    private SearchEngineType getSelectedSearchEngineType() {
        SearchEngineTypeInfoProvider provider = getProvider(SearchEngineTypeInfoProvider.class);
        assert provider != null;
        // The result is passed straight to setWebsiteVisibilityInSearchEngine.
        return provider.getSearchEngineType();
    }
}
