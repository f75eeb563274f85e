/*
 * Gathers the numbers and flags that a ranking summary view shows for one project and its visible
 * competitors, reading them all from the RankTrackerProjectService passed in. Most public methods
 * are thin overloads that fill in the current measurement, the project's compare-against setting,
 * a single search engine or a null competitor, then delegate to a private worker. Difference
 * methods subtract the compare-against value from the current one, so a positive result means the
 * figure went up. No results are cached, so each call queries the tracked keyword service again.
 * Search engine lists are ordered by building the shared search-engine selection tree and reading
 * its leaves back out.
 */
package com.calnobex.ranktracker.modules.rankingsummary.data;

import com.calnobex.commons.application.data.difference.CompareType;
import com.calnobex.commons.application.gui.treetable.SelectableTreeTableModel;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTable;
import com.calnobex.commons.application.modules.io.searchengine.views.SelectSearchEnginesTreeTableModel;
import com.calnobex.commons.application.modules.io.searchengine.views.model.SelectSearchEnginesComponentModel;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.application.util.BrowserPreviewSettings;
import com.calnobex.commons.gui.StateSelectBox;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.DateUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.ranktracker.data.CompareTypeDescription;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositionWithSubPosition;
import com.calnobex.ranktracker.data.api.IKeywordPositions;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.util.CompareAgainstCustomDate;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

/**
 * Adds the project-level summary queries to the browser preview settings; the root folder goes
 * only to the superclass.
 */
public class RankingSummarySettings extends BrowserPreviewSettings {

    /**
     * Fixed order of result types offered by getSearchResultTypes; the array instance itself is
     * handed out, so callers must not write into it.
     */
    private static final SearchResultType[] PREFERRED_SEARCH_RESULT_TYPES = {
            SearchResultType.LOCAL_PACK,
            SearchResultType.IMAGES,
            SearchResultType.VIDEOS,
            SearchResultType.NEWS,
            SearchResultType.SHOPPING
    };

    /**
     * Single source for project data, keywords, positions, competitors and tracking settings;
     * every query in this class goes through it.
     */
    private final RankTrackerProjectService projectService;

    public RankingSummarySettings(RankTrackerProjectService projectService, File rootFolder) {
        super(rootFolder);
        this.projectService = projectService;
    }

    /**
     * Reduces the project URL to its home page through UnicodeURLUtil.
     */
    public UnicodeURL getProjectDomainUrl() {
        return UnicodeURLUtil.getHomePage(this.projectService.getProjectUrl());
    }

    public BinaryFile getProjectDomainThumbnail() {
        return this.projectService.getDomainThumbnail();
    }

    /**
     * Title comes from the extra page-info factor in the domain popularity history; null when that
     * factor is absent or holds no value.
     */
    public String getProjectDomainTitle() {
        ISearchEngineFactor<PageInfo> factor = this.projectService.getDomainPopularityHistoryMap().getFactor(
                SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
        if (factor == null) {
            return null;
        }

        PageInfo pageInfo = factor.getFactorValue();
        return pageInfo != null ? pageInfo.getTitle() : null;
    }

    public Color getProjectColor() {
        return this.projectService.getProjectColor();
    }

    public String getProjectShortName() {
        return this.projectService.getShortName();
    }

    /**
     * Checks the project itself rather than a competitor.
     */
    public boolean hasCheckedRanks() {
        return hasCheckedRanks(null);
    }

    /**
     * True as soon as any project search engine has at least one keyword with a stored position; a
     * null competitor means the project's own ranks.
     */
    public boolean hasCheckedRanks(@Nullable ICompetitor competitor) {
        return this.projectService.getSearchEngines().stream()
                .anyMatch(searchEngineType -> hasCheckedRank(searchEngineType, competitor));
    }
    
    public boolean hasCheckedRank(SearchEngineType searchEngineType) {
    	return hasCheckedRank(searchEngineType, null);
    }

    /**
     * Scans keywords for one engine and stops at the first keyword that has a position.
     */
    public boolean hasCheckedRank(SearchEngineType searchEngineType, @Nullable ICompetitor competitor) {
        return this.projectService.getTrackedKeywordsService().getKeywords().stream()
                .anyMatch(keyword -> isKeywordChecked(keyword, searchEngineType, competitor));
    }

    /**
     * The competitor overload of getPosition takes the competitor id as well; without the
     * compare-against argument both lookups ask for the position as stored, unlike
     * hasComparePosition.
     */
    private boolean isKeywordChecked(ITrackedKeyword keyword, SearchEngineType searchEngineType,
                                     @Nullable ICompetitor competitor) {
        TrackedKeywordService trackedKeywordsService = this.projectService.getTrackedKeywordsService();
        IKeywordPosition keywordPosition = competitor != null
                ? trackedKeywordsService.getPosition(keyword.getId(), competitor.getId(), searchEngineType)
                : trackedKeywordsService.getPosition(keyword.getId(), searchEngineType);
        return keywordPosition != null;
    }

    /**
     * Same scan as hasCheckedRanks, but the positions are looked up for the project's
     * compare-against point.
     */
    public boolean hasComparePositions() {
        return hasComparePositions(null);
    }

    public boolean hasComparePositions(@Nullable ICompetitor competitor) {
        return this.projectService.getSearchEngines().stream()
                .anyMatch(searchEngineType -> hasComparePosition(searchEngineType, competitor));
    }
    
    public boolean hasComparePosition(SearchEngineType searchEngineType) {
    	return hasComparePosition(searchEngineType, null);
    }

    /**
     * True when any keyword has a position at the compare-against point for this engine;
     * getCompareAgainst is re-read from the project service for every keyword.
     */
    public boolean hasComparePosition(SearchEngineType searchEngineType, @Nullable ICompetitor competitor) {
        TrackedKeywordService trackedKeywordsService = this.projectService.getTrackedKeywordsService();
        return trackedKeywordsService.getKeywords().stream()
                .map(keyword -> competitor != null
                        ? trackedKeywordsService.getPosition(
                                keyword.getId(), competitor.getId(), searchEngineType, getCompareAgainst())
                        : trackedKeywordsService.getPosition(
                                keyword.getId(), searchEngineType, getCompareAgainst()))
                .anyMatch(Objects::nonNull);
    }

    /**
     * Returns the project's engines in the order the search-engine selection tree shows them, not
     * in the service's order.
     */
    public List<SearchEngineType> getSearchEngines() {
        List<SearchEngineType> result = new ArrayList<>();
        List<SearchEngineType> searchEngineTypes = new ArrayList<>(this.projectService.getSearchEngines());
        // Collections.sort is stable, so this only moves custom engines behind the built-in ones
        // and keeps the existing order inside each of the two groups.
        Collections.sort(searchEngineTypes, (o1, o2) -> {
            boolean b1 = o1.isCustom();
            boolean b2 = o2.isCustom();
            if (b1 == b2) {
                return 0;
            }
            if (b1) {
                return 1;
            }
            return -1;
        });
        // The tree is built against a model that reports nothing as selected, so it only supplies
        // grouping and order.
        SelectSearchEnginesTreeTableModel.SEGroups seGroups = SelectSearchEnginesTreeTable.initSeGroups(
                new FakeSelectSearchEnginesComponentModel(), searchEngineTypes, true);
        // Each top-level group is flattened depth first, so engines appear group by group in tree
        // order.
        for (int i = 0; i < seGroups.getChildCount(); i++) {
            SelectableTreeTableModel.CheckNode<SearchEngineType> searchEngineTypeCheckNode = seGroups.get(i);
            appendSearchEngine(searchEngineTypeCheckNode, result);
        }
        return result;
    }

    /**
     * Recursive walk: branch nodes are descended in child order and only engine leaves are
     * collected; any other node type adds nothing.
     */
    private void appendSearchEngine(SelectableTreeTableModel.CheckNode<SearchEngineType> checkNode,
                                    List<SearchEngineType> searchEngines) {
        if (checkNode instanceof SelectableTreeTableModel.ListBranchCheckNode) {
            SelectableTreeTableModel.ListBranchCheckNode<SearchEngineType> listBranchCheckNode =
                    (SelectableTreeTableModel.ListBranchCheckNode<SearchEngineType>) checkNode;
            for (int i = 0 ; i < listBranchCheckNode.getChildCount() ; i++) {
                appendSearchEngine(listBranchCheckNode.get(i), searchEngines);
            }
        } else if (checkNode instanceof SelectSearchEnginesTreeTableModel.SEngineNode) {
            SelectSearchEnginesTreeTableModel.SEngineNode sEngineNode =
                    (SelectSearchEnginesTreeTableModel.SEngineNode) checkNode;
            // The leaf's user object is the search engine itself.
            searchEngines.add(sEngineNode.getUserObject());
        }
    }

    /**
     * Count of all tracked keywords; it also sets the size of the visibility maximum and the
     * denominator of the moved percentage.
     */
    public int getKeywordsCount() {
        return this.projectService.getTrackedKeywordsService().getKeywords().size();
    }

    public int getSearchEnginesCount() {
        return this.projectService.getSearchEngines().size();
    }

    /**
     * Read fresh from the project service on every call, so a changed setting shows up in the next
     * query.
     */
    public ICompareAgainst getCompareAgainst() {
        return this.projectService.getCompareAgainst();
    }

    /**
     * Maps the compare type to its localized description string.
     */
    public String formatCompareType(ICompareAgainst compareAgainst) {
        return CompareTypeDescription.getStringKey(compareAgainst.getCompareType()).getString();
    }

    /**
     * Latest check date over every project keyword and engine pair that has a position;
     * competitors are not included, and the result is null when no position exists.
     */
    public Date getLastUpdateDate() {
        Date lastUpdateDate = null;
        TrackedKeywordService trackedKeywordsService = this.projectService.getTrackedKeywordsService();
        for (ITrackedKeyword keyword : trackedKeywordsService.getKeywords()) {
            for (SearchEngineType searchEngineType : this.projectService.getSearchEngines()) {
                IKeywordPosition position = trackedKeywordsService.getPosition(keyword.getId(), searchEngineType);
                if (position == null) {
                    continue;
                }
                Date checkDate = position.getCheckDate();
                // Only a strictly later date replaces the current one, so of equal dates the first
                // one found is kept.
                if (lastUpdateDate != null && !checkDate.after(lastUpdateDate)) {
                    continue;
                }
                lastUpdateDate = checkDate;
            }
        }
        return lastUpdateDate;
    }

    /**
     * Keeps the competitors flagged visible, in the order the service returns them.
     */
    public List<ICompetitor> getVisibleCompetitors() {
        return this.projectService.getCompetitors().stream()
                .filter(ICompetitor::isVisible)
                .collect(Collectors.toList());
    }

    /**
     * Builds the visibility chart: the project series comes first, then one series per visible
     * competitor, each coloured from the project or competitor settings.
     */
    public XYChartData<Integer> getTotalVisibilityChartData() {
        List<XYDataset<Integer>> datasets = new ArrayList<>();
        TrackedKeywordService trackedKeywordsService = this.projectService.getTrackedKeywordsService();

        // The percent map covers all project engines; the colour is set on the dataset object the
        // service returns.
        XYDataset<Integer> projectDataset = this.projectService.getTrackedKeywordsService()
                .getVisibilityPercentMap(this.projectService.getSearchEngines());
        projectDataset.setColor(this.projectService.getProjectColor());
        datasets.add(projectDataset);

        // Competitor series use the same engine list as the project series, so the lines can be
        // compared.
        List<XYDataset<Integer>> competitorsDatasets = this.getVisibleCompetitors().stream()
                .map(competitor -> {
                    XYDataset<Integer> xyDataset = trackedKeywordsService.getVisibilityPercentMap(
                            competitor.getId(), this.projectService.getSearchEngines());
                    xyDataset.setColor(competitor.getKeywordColor());
                    return xyDataset;
                }).collect(Collectors.toList());
        datasets.addAll(competitorsDatasets);

        // The start of the chart's date range depends on the compare type and on whether any
        // series has data.
        return new XYChartData.Builder()
                .setSeriesDatasets(datasets)
                .setStartDatePeriod(
                        getVisibilityGraphPeriod(getCompareAgainst().getCompareType(), datasets)
                ).build();
    }

    /**
     * FIRST starts at the project entrance date and CUSTOM_DATE at the chosen date, each widened
     * by minVisibilityDate; the other types use the mapped graph period, or one month when every
     * series is empty.
     */
    private Date getVisibilityGraphPeriod(CompareType compareType, List<XYDataset<Integer>> datasets) {
        // For example, an entrance date that DateUtil.daysAfter reports as 10 days gives the
        // one-month start; one reported as 90 days is used as is.
        if (compareType == CompareType.FIRST) {
            return minVisibilityDate(this.projectService.getEntranceDate());
        }
        // CUSTOM_DATE relies on getCompareAgainst returning a CompareAgainstCustomDate; the cast
        // fails otherwise.
        if (compareType == CompareType.CUSTOM_DATE) {
            return minVisibilityDate(((CompareAgainstCustomDate) getCompareAgainst()).getDate());
        }

        // Datasets are TreeMaps keyed by date, so firstKey is each series' earliest point; the
        // earliest across non-empty series is only checked for null here.
        Date firstDate = datasets.stream().filter(dataset -> !dataset.isEmpty())
                .map(TreeMap::firstKey)
                .sorted(Date::compareTo).findFirst().orElse(null);
        // With no data in any series the chart falls back to one month.
        if (firstDate == null) {
            return GraphPeriod.ONE_MONTH.getDate();
        }

        // Compare types without an entry in the mapping enum also end up with one month.
        return CompareAgainstToGraphPeriod.getGraphPeriod(getCompareAgainst().getCompareType()).getDate();
    }

    /**
     * Uses the start of the one-month graph period as the fallback.
     */
    private Date minVisibilityDate(Date date) {
        return minVisibilityDate(date, GraphPeriod.ONE_MONTH.getDate());
    }

    /**
     * Dates that DateUtil.daysAfter reports as 30 days or fewer are replaced by minDate, so a
     * short history still gets a one-month chart.
     */
    private Date minVisibilityDate(Date date, Date minDate) {
        long daysAfter = DateUtil.daysAfter(date);
        return daysAfter <= 30 ? minDate : date;
    }

    /**
     * The sign is dropped, so -5 and 5 format the same; callers have to show the direction some
     * other way.
     */
    public String formatVisibilityPercent(int percent) {
        return FormatUtil.NUMBER_PERCENT_FORMAT.format(Math.abs(percent));
    }

    /**
     * For example, 20 keywords on 2 engines give 20 × 2 × 30 = 1200; the count covers every
     * keyword, checked or not.
     */
    private int getTotalVisibilityScore(Collection<SearchEngineType> searchEngines) {
        return getKeywordsCount() * searchEngines.size() * 30; // maximum possible visibility score
    }

    /**
     * Current project visibility over the ordered engine list, rounded to a whole percent.
     */
    public int getVisibility() {
        return getVisibility(CompareAgainst.CURRENT_MEASUREMENT, getSearchEngines(), null);
    }

    /**
     * Current minus compare-against visibility; 42 now against 37 before gives 5.
     */
    public int getVisibilityDifference() {
        return getVisibility() - getVisibility(getCompareAgainst(), getSearchEngines(), null);
    }

    /**
     * Same as getVisibilityDifference but always against the previous measurement, whatever the
     * project setting is.
     */
    public int getPreviousDayVisibilityDifference() {
        return getVisibility() - getVisibility(CompareAgainst.PREVIOUS_MEASUREMENT, getSearchEngines(), null);
    }

    public int getVisibility(SearchEngineType searchEngine) {
        return getVisibility(CompareAgainst.CURRENT_MEASUREMENT, Collections.singletonList(searchEngine), null);
    }

    public int getVisibilityDifference(SearchEngineType searchEngine) {
        return getVisibility(searchEngine) - getVisibility(getCompareAgainst(), Collections.singletonList(searchEngine),
                null);
    }

    public int getVisibility(ICompetitor competitor) {
        return getVisibility(CompareAgainst.CURRENT_MEASUREMENT, getSearchEngines(), competitor);
    }

    public int getVisibilityDifference(ICompetitor competitor) {
        return getVisibility(competitor) - getVisibility(getCompareAgainst(), getSearchEngines(), competitor);
    }

    public int getVisibility(SearchEngineType searchEngine, ICompetitor competitor) {
        return getVisibility(CompareAgainst.CURRENT_MEASUREMENT, Collections.singletonList(searchEngine), competitor);
    }

    public int getVisibilityDifference(SearchEngineType searchEngine, ICompetitor competitor) {
        return getVisibility(searchEngine, competitor) - getVisibility(getCompareAgainst(),
                Collections.singletonList(searchEngine), competitor);
    }

    /**
     * Shared worker: fetches the raw score for the project, or for the competitor when one is
     * given, and scales it against the maximum for the same engine list.
     */
    private int getVisibility(ICompareAgainst compareAgainst, List<SearchEngineType> searchEngines,
                              @Nullable ICompetitor competitor) {
        TrackedKeywordService trackedKeywordsService = this.projectService.getTrackedKeywordsService();
        int visibilityScore = competitor == null
                ? trackedKeywordsService.getVisibilityScore(compareAgainst, searchEngines)
                : trackedKeywordsService.getVisibilityScore(competitor.getId(), compareAgainst, searchEngines);
        int totalVisibilityScore = getTotalVisibilityScore(searchEngines);
        // The maximum goes first and the score second; a score of 300 out of 1200 becomes 25 after
        // rounding.
        return (int) Math.round(MathUtil.getPercent100(totalVisibilityScore, visibilityScore));
    }

    /**
     * The four moved-up and moved-down overloads pick direction and competitor and always use the
     * project's compare-against point.
     */
    public int getKeywordsMovedUp(SearchEngineType searchEngineType) {
        return getKeywordsMoved(searchEngineType, null, true);
    }

    public int getKeywordsMovedDown(SearchEngineType searchEngineType) {
        return getKeywordsMoved(searchEngineType, null, false);
    }

    public int getKeywordsMovedUp(SearchEngineType searchEngineType, ICompetitor competitor) {
        return getKeywordsMoved(searchEngineType, competitor, true);
    }

    public int getKeywordsMovedDown(SearchEngineType searchEngineType, ICompetitor competitor) {
        return getKeywordsMoved(searchEngineType, competitor, false);
    }

    /**
     * Counts keywords whose position list for the engine reports movement in the given direction;
     * keywords with no list for that engine are skipped.
     */
    private int getKeywordsMoved(SearchEngineType searchEngineType, @Nullable ICompetitor competitor, boolean isUp) {
        return (int) this.projectService.getTrackedKeywordsService().getKeywords().stream()
                .map(keyword ->
                        competitor == null
                                ? keyword.getKeywordPositionsList(searchEngineType)
                                : keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType))
                .filter(Objects::nonNull)
                .filter(keywordPositions -> keywordPositions.getMovedUpOrDown(getCompareAgainst(), isUp))
                .count();
    }

    /**
     * The denominator is every tracked keyword, so 5 moved out of 20 keywords gives 25.
     */
    public double getKeywordsMovedPercent(int keywordsMovedCount) {
        return MathUtil.getPercent100(this.projectService.getTrackedKeywordsService().getKeywords().size(),
                keywordsMovedCount);
    }

    /**
     * Top thresholds shown in the summary: first place, top ten and the configured positions
     * limit; the limit can repeat 1 or 10 if it is set to one of them.
     */
    public int[] getInTopPositions() {
        return new int[]{1, 10, getPositionsLimit()};
    }

    public int getPositionsLimit() {
        return this.projectService.getKeywordTrackingSettings().getPositionsLimit();
    }

    /**
     * Keywords within the given top at the current measurement, for one engine and the project
     * itself.
     */
    public int getKeywordsInTop(SearchEngineType searchEngineType, int top) {
        return this.projectService.getTrackedKeywordsService().getInTop(CompareAgainst.CURRENT_MEASUREMENT,
                Collections.singletonList(searchEngineType), top);
    }

    /**
     * Positive when more keywords sit in the top now than at the compare-against point.
     */
    public int getKeywordsInTopDifference(SearchEngineType searchEngineType, int top) {
        return getKeywordsInTop(searchEngineType, top) - getKeywordsInTop(searchEngineType, getCompareAgainst(), top);
    }

    public int getKeywordsInTop(SearchEngineType searchEngineType, ICompetitor competitor, int top) {
        return getKeywordsInTop(searchEngineType, competitor, CompareAgainst.CURRENT_MEASUREMENT, top);
    }

    public int getKeywordsInTopDifference(SearchEngineType searchEngineType, ICompetitor competitor, int top) {
        return getKeywordsInTop(searchEngineType, competitor, top)
                - getKeywordsInTop(searchEngineType, competitor, getCompareAgainst(), top);
    }

    private int getKeywordsInTop(SearchEngineType searchEngineType, ICompetitor competitor,
                                 ICompareAgainst compareAgainst, int top) {
        return this.projectService.getTrackedKeywordsService().getInTop(competitor.getId(),
                compareAgainst, Collections.singletonList(searchEngineType), top);
    }

    private int getKeywordsInTop(SearchEngineType searchEngineType, ICompareAgainst compareAgainst, int top) {
        return this.projectService.getTrackedKeywordsService().getInTop(compareAgainst,
                Collections.singletonList(searchEngineType), top);
    }

    /**
     * Keywords outside the positions limit for one engine; this count has no difference variant.
     */
    public int getKeywordsNotInTop(SearchEngineType searchEngineType) {
        return this.projectService.getTrackedKeywordsService().getNonInTop(
                Collections.singletonList(searchEngineType), getPositionsLimit());
    }

    public int getKeywordsNotInTop(SearchEngineType searchEngineType, ICompetitor competitor) {
        return this.projectService.getTrackedKeywordsService().getNonInTop(competitor.getId(),
                Collections.singletonList(searchEngineType), getPositionsLimit());
    }

    /**
     * Whether tracking of search result features is switched on in the project's tracking
     * settings.
     */
    public boolean isTrackSerpFeatures() {
        return this.projectService.getKeywordTrackingSettings().isTrackSerpFeatures();
    }

    /**
     * The returned array is the static one, so every instance hands out the same object.
     */
    public SearchResultType[] getSearchResultTypes() {
        return PREFERRED_SEARCH_RESULT_TYPES;
    }

    /**
     * Keeps the engines whose major type, looked up two levels deep, supports result types, in the
     * same order as given.
     */
    public List<SearchEngineType> getSearchResultTypesSupportSearchEngineTypes(
            List<SearchEngineType> searchEngineTypes) {
        return searchEngineTypes.stream()
                .filter(searchEngineType -> searchEngineType.getMajorType().getMajorType().isSupportSearchResultTypes())
                .collect(Collectors.toList());
    }

    /**
     * Counts project keywords whose current position has a sub-position of the given result type.
     */
    public int getKeywordsInSearchResultType(SearchEngineType searchEngineType, SearchResultType searchResultType) {
        return getKeywordsInSearchResultType(
                searchEngineType, null, searchResultType, ICompareAgainst.CURRENT_MEASUREMENT);
    }

    public int getKeywordsInSearchResultTypeDifference(
            SearchEngineType searchEngineType, SearchResultType searchResultType) {
        return getKeywordsInSearchResultType(searchEngineType, searchResultType)
                - getKeywordsInSearchResultType(searchEngineType, null, searchResultType, getCompareAgainst());
    }

    public int getKeywordsInSearchResultType(
            SearchEngineType searchEngineType, ICompetitor competitor, SearchResultType searchResultType) {
        return getKeywordsInSearchResultType(
                searchEngineType, competitor, searchResultType, ICompareAgainst.CURRENT_MEASUREMENT);
    }

    public int getKeywordsInSearchResultTypeDifference(
            SearchEngineType searchEngineType, ICompetitor competitor, SearchResultType searchResultType) {
        return getKeywordsInSearchResultType(searchEngineType, competitor, searchResultType)
                - getKeywordsInSearchResultType(searchEngineType, competitor, searchResultType, getCompareAgainst());
    }

    /**
     * Takes the position at the compare-against point and counts keywords whose sub-positions
     * contain the result type; a missing list or position is not counted.
     */
    private int getKeywordsInSearchResultType(
            SearchEngineType searchEngineType, @Nullable ICompetitor competitor,
            SearchResultType searchResultType, ICompareAgainst compareAgainst) {
        return (int) this.projectService.getTrackedKeywordsService().getKeywords().stream()
                .map(keyword ->
                        competitor == null
                                ? keyword.getKeywordPositionsList(searchEngineType)
                                : keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType))
                .filter(Objects::nonNull)
                .map(keywordPositionsList -> keywordPositionsList.getPosition(compareAgainst))
                .filter(position -> hasSearchResultType(position, searchResultType))
                .count();
    }

    /**
     * Only the result types of the sub-positions are checked here, not the result type of the main
     * position.
     */
    private boolean hasSearchResultType(
            IKeywordPositionWithSubPosition keywordPosition, SearchResultType searchResultType) {
        if (keywordPosition == null) {
            return false;
        }
        return keywordPosition.getPositions().stream()
                .anyMatch(position -> position.getSearchResultType() == searchResultType);
    }

    /**
     * Project-only variant of the universal search count.
     */
    public int getUniversalSearchTypesCount(SearchEngineType searchEngineType, SearchResultType searchResultType) {
        return getUniversalSearchTypesCount(searchEngineType, null, searchResultType);
    }

    /**
     * Counts each keyword once if its position has the result type as its own type or in its list
     * of result types; unlike getKeywordsInSearchResultType it calls getPosition without a
     * compare-against point.
     */
    public int getUniversalSearchTypesCount(
            SearchEngineType searchEngineType, @Nullable ICompetitor competitor, SearchResultType searchResultType) {
        int result = 0;

        TrackedKeywordService trackedKeywordsService = this.projectService.getTrackedKeywordsService();
        for (ITrackedKeyword keyword : trackedKeywordsService.getKeywords()) {
            IKeywordPositions keywordPositionsList;
            if (competitor == null) {
                keywordPositionsList = keyword.getKeywordPositionsList(searchEngineType);
            } else {
                keywordPositionsList = keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType);
            }
            if (keywordPositionsList == null) {
                continue;
            }

            IKeywordPositionWithSubPosition position = keywordPositionsList.getPosition();
            if (position == null) {
                continue;
            }
            // The continue stops a keyword that matches both checks from being counted twice.
            if (searchResultType == position.getSearchResultType()) {
                result += 1;
                continue;
            }

            if (position.getSearchResultTypes().contains(searchResultType)) {
                result += 1;
            }
        }
        return result;
    }

    /**
     * Maps compare types to the graph period whose span matches them; used only in
     * getVisibilityGraphPeriod.
     */
    private enum CompareAgainstToGraphPeriod {
        ONE_MONTH(CompareType.ONE_MONTH, GraphPeriod.ONE_MONTH),
        THREE_MONTH(CompareType.THREE_MONTHS, GraphPeriod.THREE_MONTHS),
        SIX_MONTH(CompareType.SIX_MONTHS, GraphPeriod.SIX_MONTHS),
        ONE_YEAR(CompareType.ONE_YEAR, GraphPeriod.ONE_YEAR),
        TWO_YEAR(CompareType.TWO_YEARS, GraphPeriod.TWO_YEARS),
        THREE_YEAR(CompareType.THREE_YEARS, GraphPeriod.THREE_YEARS);

        private CompareType compareAgainstType;
        private GraphPeriod graphPeriod;

        CompareAgainstToGraphPeriod(CompareType compareAgainstType, GraphPeriod graphPeriod) {
            this.compareAgainstType = compareAgainstType;
            this.graphPeriod = graphPeriod;
        }

        /**
         * Linear search over the constants; the first matching compare type wins.
         */
        public static GraphPeriod getGraphPeriod(CompareType compareAgainstType) {
            for (CompareAgainstToGraphPeriod graphPeriod : CompareAgainstToGraphPeriod.values()) {
                if (graphPeriod.compareAgainstType == compareAgainstType) {
                    return graphPeriod.graphPeriod;
                }
            }
            // Compare types with no entry get the one-month period.
            return GraphPeriod.ONE_MONTH;
        }
    }

    /**
     * Selection model that keeps no state, used only to build the engine tree in getSearchEngines
     * without touching any real selection.
     */
    private static class FakeSelectSearchEnginesComponentModel extends SelectSearchEnginesComponentModel {

        /**
         * Nothing counts as selected, so the tree's check state is never used.
         */
        @Override
        public boolean isSelected(SearchEngineType searchEngineType) {
            return false;
        }

        /**
         * Selection changes are ignored, and both testSelection overrides refuse every change.
         */
        @Override
        public void setSelected(SearchEngineType searchEngineType, boolean selected, boolean showMessage) {}

        @Override
        public boolean testSelection(SelectSearchEnginesTreeTableModel.SEGroup seGroup, StateSelectBox.State state,
                                     boolean showMessage) {
            return false;
        }

        @Override
        public boolean testSelection(SelectSearchEnginesTreeTableModel.SEGroups seGroups, StateSelectBox.State state,
                                     boolean showMessage) {
            return false;
        }
    }
}
