/*
 * Builds the keyword map table: one row per Keyword, with columns for group, landing page, keyword
 * difficulty, rank, rank delta, found URL, SERP features and traffic. The constructor adds the
 * columns in that order and pairs each clickable editor with a renderer that wraps it. Columns
 * tied to a header lock also get an update callback that is given an
 * RTUpdateHeaderActionPerformer. Every column except group and landing page reads data for one
 * selected search engine, and setSearchEngineType pushes a new engine to all of them before
 * re-applying the view.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.application.gui.ctable.TableCellEditorAndRenderer;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.editableheader.TableHeaderLockManager;
import com.calnobex.commons.application.modules.io.searchengine.util.SerpSearchResultListComparator;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.api.ICompareAgainst;
import com.calnobex.ranktracker.data.providers.LandingPageRendererProvider;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDifficultyDataGroupSettings;
import com.calnobex.ranktracker.data.util.KeywordDifficultyService;
import com.calnobex.ranktracker.data.util.KeywordPositionComparator;
import com.calnobex.ranktracker.data.util.KeywordPositionWrapper;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.data.util.VisibilityDifference;
import com.calnobex.ranktracker.gui.table.editor.ClickableFoundedUrlTableCellEditor;
import com.calnobex.ranktracker.gui.table.editor.KeywordGroupClickableTableCellEditor;
import com.calnobex.ranktracker.gui.table.editor.LandingPageClickableTableCellEditor;
import com.calnobex.ranktracker.gui.table.editorandrenderer.PositionTableCellEditorAndRenderer;
import com.calnobex.ranktracker.gui.table.renderer.AppearingClickableFoundedUrlTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.KeywordGroupClickableTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.KeywordGroupTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.LandingPageClickableTableCellRenderer;
import com.calnobex.ranktracker.modules.keywordmap.controller.AssignLandingPageActionProvider;
import com.calnobex.ranktracker.controllers.semanticcore.MoveToGroupActionProvider;
import com.calnobex.ranktracker.modules.keywordmap.view.columns.LandingPageColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTableLandingPageProvider;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTableLocks;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.SearchEngineKeywordPositionDataColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.editor.ClickableMultiplePositionPopupTableCellEditor;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer.TrafficTableCellRenderer;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer.VisibilityDifferenceColumnRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.SearchResultTypesCellEditorRenderer;
import com.calnobex.ranktracker.views.keyrepresentation.columns.KeywordGroupColumn;
import com.calnobex.ranktracker.views.table.columns.ClickableKeywordDifficultyTableCellEditor;
import com.calnobex.ranktracker.views.table.columns.ClickableKeywordDifficultyTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.PositionColumnRenderer;
import com.calnobex.ranktracker.views.table.columns.TopDeltaColumnRenderer;
import com.google.common.collect.Ordering;

import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.jetbrains.annotations.NotNull;

/**
 * Rows are Keyword objects, so each column's getValueAt and isCellEditable receive a single
 * Keyword and read the data for the currently selected engine from it.
 */
public class KeywordMapTable extends CommonKeywordMapTable<Keyword> {

    /**
     * Each key is passed to exactly one column constructor below, next to that column's localized
     * title key.
     */
    public static final String KEYWORD_DIFFICULTY_MUTABLE_SE = "keywordDifficulty.mutableSE";
    public static final String RANK_MUTABLE_SE = "rank.mutableSE";
    public static final String DIFFERENCE_MUTABLE_SE = "difference.mutableSE";
    public static final String URL_FOUND_MUTABLE_SE = "urlFound.mutableSE";
    public static final String SERP_FEATURES_MUTABLE_SE = "serpFeatures.mutableSE";
    public static final String TRAFFIC_MUTABLE_SE = "calcTraffic.mutableSE";

    /**
     * The column objects are kept in fields so that setSearchEngineType and setCompareAgainst can
     * reach them after construction; the table itself only holds the TableColumn that addColumn
     * returns.
     */
    private final KeywordDifficultyColumn keywordDifficultyDataColumn;
    private final RankColumn rankColumn;
    private final DifferenceColumn differenceColumn;
    private final FoundUrlColumn foundUrlColumn;
    private final SearchResultTypeColumn searchResultTypeColumn;
    private final TrafficColumn trafficColumn;
    /**
     * Kept so that setUpdateKeywordDifficultyListener can swap the click listener after the table
     * is built.
     */
    private final ClickableKeywordDifficultyTableCellEditor keywordDifficultyTableCellEditor;

    /**
     * Last engine applied through setSearchEngineType and null until the first call; updateRank
     * reads it, while getSearchEngineType reads the difficulty column instead, so the two must be
     * set together.
     */
    private SearchEngineType searchEngineType;

    /**
     * updateKeywordDifficultyListener goes only to the difficulty cell editor; performer is handed
     * to the superclass.
     */
    public KeywordMapTable(@NotNull Controller controller, CellClickListener updateKeywordDifficultyListener,
                           RTUpdateHeaderActionPerformer performer) {
        super(controller, performer);

        TableHeaderLockManager lockManager = getLockManager();

        // The editor is built first because the clickable renderer is built around that same
        // editor instance; the appearing renderer then combines the clickable renderer with a
        // plain KeywordGroupTableCellRenderer.
        TableColumn groupColumn = addColumn(new KeywordGroupColumn());
        KeywordGroupClickableTableCellEditor keywordGroupTableCellEditor = new KeywordGroupClickableTableCellEditor(controller.getProvider(MoveToGroupActionProvider.class));
        KeywordGroupClickableTableCellRenderer keywordGroupTableCellRenderer = new KeywordGroupClickableTableCellRenderer(keywordGroupTableCellEditor);
        ApearingClickableTableCellRenderer apearingKeywordGroupTableCellRenderer = new ApearingClickableTableCellRenderer(keywordGroupTableCellRenderer,
                new KeywordGroupTableCellRenderer(), true);
        groupColumn.setCellRenderer(apearingKeywordGroupTableCellRenderer);
        groupColumn.setCellEditor(keywordGroupTableCellEditor);

        // Same editor, renderer and wrapper pattern as the group column, with
        // AssignLandingPageActionProvider behind the clicks and a plain URL renderer as the second
        // renderer.
        TableColumn landingPageColumn = addColumn(new LandingPageColumn());
        LandingPageClickableTableCellEditor landingPageTableCellEditor = new LandingPageClickableTableCellEditor(controller.getProvider(AssignLandingPageActionProvider.class));
        LandingPageClickableTableCellRenderer landingPageTableCellRenderer = new LandingPageClickableTableCellRenderer(landingPageTableCellEditor);
        ApearingClickableTableCellRenderer apearingLandingPageTableCellRenderer = new ApearingClickableTableCellRenderer(landingPageTableCellRenderer,
                new URLTableCellRenderer(), true);
        landingPageColumn.setCellRenderer(apearingLandingPageTableCellRenderer);
        landingPageColumn.setCellEditor(landingPageTableCellEditor);

        keywordDifficultyDataColumn = new KeywordDifficultyColumn();
        // Registered under the KEYWORD_DIFFICULTY header lock; updateDifficulty is passed as the
        // column's update callback.
        TableColumn keywordDifficultyColumn = addColumn(lockManager.registerLock(keywordDifficultyDataColumn, KeywordsTableLocks.KEYWORD_DIFFICULTY), this::updateDifficulty);
        keywordDifficultyTableCellEditor = new ClickableKeywordDifficultyTableCellEditor(updateKeywordDifficultyListener);
        ClickableKeywordDifficultyTableCellRenderer keywordDifficultyTableCellRenderer = new ClickableKeywordDifficultyTableCellRenderer(keywordDifficultyTableCellEditor);
        ApearingClickableTableCellRenderer apearingKeywordDifficultyTableCellRenderer = new ApearingClickableTableCellRenderer(keywordDifficultyTableCellRenderer,
                new KeywordDifficultyTableCellRenderer(), true);
        keywordDifficultyColumn.setCellRenderer(apearingKeywordDifficultyTableCellRenderer);
        keywordDifficultyColumn.setCellEditor(keywordDifficultyTableCellEditor);

        // These assignments must come before addRankAnalysisColumns, which reads this.rankColumn,
        // this.differenceColumn, foundUrlColumn and this.searchResultTypeColumn; called earlier,
        // it would hand null columns to registerLock.
        rankColumn = new RankColumn();
        differenceColumn = new DifferenceColumn();
        foundUrlColumn = new FoundUrlColumn();
        searchResultTypeColumn = new SearchResultTypeColumn();
        trafficColumn = new TrafficColumn();

        addRankAnalysisColumns(lockManager, controller);

        // Traffic is added last under CLT_LOCK, with its own renderer and updateTraffic as its
        // callback.
        addColumn(lockManager.registerLock(trafficColumn, KeywordsTableLocks.CLT_LOCK), new TrafficTableCellRenderer(), this::updateTraffic);
    }

    /**
     * Adds the rank, delta, found URL and SERP feature columns in that order. All four share the
     * CHECK_RANKING lock and the updateRank callback.
     */
    private void addRankAnalysisColumns(TableHeaderLockManager lockManager, @NotNull Controller controller) {
        // The delta column is added below without a renderer of its own, so the TopDelta default
        // registered here is the one that matches its column class.
        setDefaultRenderer(TopDelta.class, new TopDeltaColumnRenderer());
        setDefaultRenderer(VisibilityDifference.class, new VisibilityDifferenceColumnRenderer());

        // A single object pairs the position renderer with the popup editor, so the rank column's
        // renderer and editor come from the same source.
        PositionTableCellEditorAndRenderer positionTableCellEditorAndRenderer = new PositionTableCellEditorAndRenderer(new PositionColumnRenderer(),
                new ClickableMultiplePositionPopupTableCellEditor(controller));
        // This local rankColumn is the Swing TableColumn and hides the field of the same name;
        // this.rankColumn is the data column being registered.
        TableColumn rankColumn = addColumn(lockManager.registerLock(this.rankColumn, KeywordsTableLocks.CHECK_RANKING), this::updateRank);
        rankColumn.setCellRenderer(positionTableCellEditorAndRenderer.getRenderer());
        rankColumn.setCellEditor(positionTableCellEditorAndRenderer.getEditor());

        addColumn(lockManager.registerLock(this.differenceColumn, KeywordsTableLocks.CHECK_RANKING), this::updateRank);
        TableColumn urlFoundColumn = addColumn(lockManager.registerLock(foundUrlColumn, KeywordsTableLocks.CHECK_RANKING), this::updateRank);
        // Both arguments are suppliers, so the isIgnoreWWW setting and the found URL column's
        // engine are read each time they are needed, not fixed when the table is built.
        TableCellEditorAndRenderer urlFoundEditorAndRenderer = createUrlWithLandingRendererEditor(controller,
                () -> controller.getNotNullProvider(ProjectServiceProvider.class).getProjectService().isIgnoreWWW(),
                foundUrlColumn::getSearchEngineType
        );
        urlFoundColumn.setCellRenderer(urlFoundEditorAndRenderer.getRenderer());
        urlFoundColumn.setCellEditor(urlFoundEditorAndRenderer.getEditor());

        addColumn(
                lockManager.registerLock(this.searchResultTypeColumn, KeywordsTableLocks.CHECK_RANKING), new SearchResultTypesCellEditorRenderer(), this::updateRank
        );
    }

    /**
     * Refreshes ranking for the table's searchEngineType field only, which is null if
     * setSearchEngineType was never called.
     */
    private void updateRank(RTUpdateHeaderActionPerformer upd) {
        upd.updateOneSE(searchEngineType);
    }

    /**
     * Builds the difficulty settings from getSearchEngineType, which is the difficulty column's
     * engine.
     */
    public void updateDifficulty(RTUpdateHeaderActionPerformer upd) {
        upd.update(KeywordDataGroup.KEYWORD_DIFFICULTY, new KeywordDifficultyDataGroupSettings(getSearchEngineType()));
    }

    public void setUpdateKeywordDifficultyListener(CellClickListener updateKeywordDifficultyListener) {
        keywordDifficultyTableCellEditor.setUpdateKeywordDifficultyListener(updateKeywordDifficultyListener);
    }

    /**
     * The equality check makes repeated calls cheap: switching from engine A to B updates all six
     * columns, stores B and calls applyView once, while a second call with B does nothing. null to
     * null also counts as equal. The field is written after the columns, so the columns and the
     * field end up holding the same engine.
     */
    public void setSearchEngineType(SearchEngineType searchEngineType) {
        if (!Objects.equals(this.searchEngineType, searchEngineType)) {
            keywordDifficultyDataColumn.setSearchEngineType(searchEngineType);
            rankColumn.setSearchEngineType(searchEngineType);
            differenceColumn.setSearchEngineType(searchEngineType);
            foundUrlColumn.setSearchEngineType(searchEngineType);
            searchResultTypeColumn.setSearchEngineType(searchEngineType);
            trafficColumn.setSearchEngineType(searchEngineType);
            this.searchEngineType = searchEngineType;
            applyView(workspace);
        }
    }

    public SearchEngineType getSearchEngineType() {
        return keywordDifficultyDataColumn.getSearchEngineType();
    }

    /**
     * Unlike setSearchEngineType, this has no equality check and always re-applies the view.
     */
    public void setCompareAgainst(CompareAgainst compareAgainst) {
        differenceColumn.setCompareAgainst(compareAgainst);
        applyView(workspace);
    }

    /**
     * Shows KeywordDifficultyService's value for the keyword under this column's engine, which is
     * null until setSearchEngineType is called.
     */
    public static class KeywordDifficultyColumn extends CustomizableTableColumn<Keyword, Double> {

        /**
         * Natural order with nulls last: compare(2.0, 3.0) < 0, and compare(null, 3.0) > 0, so
         * keywords with no difficulty sort after scored ones.
         */
        private final Ordering<Comparable> comparableOrdering = Ordering.natural().nullsLast();
        private SearchEngineType searchEngineType = null;

        public KeywordDifficultyColumn() {
            super(new RankTrackerStringKey("table.keywordDifficulty"),
                    KEYWORD_DIFFICULTY_MUTABLE_SE, ColumnType.NUMBER);
        }

        public void setSearchEngineType(SearchEngineType searchEngineType) {
            this.searchEngineType = searchEngineType;
        }

        public SearchEngineType getSearchEngineType() {
            return searchEngineType;
        }

        public Class<Double> getColumnClass() {
            return Double.class;
        }

        public Double getValueAt(Keyword obj) {
            return KeywordDifficultyService.getKeywordDifficulty(obj, searchEngineType);
        }

        public int compare(Double o1, Double o2) {
            return comparableOrdering.compare(o1, o2);
        }

        /**
         * Every row is editable, so the clickable difficulty editor receives clicks on any cell.
         */
        @Override
        public boolean isCellEditable(Keyword element) {
            return true;
        }

        @Override
        protected String toString(Double value) {
            // Uses the renderer's static formatter so that the text form matches what the cell
            // shows.
            return KeywordDifficultyTableCellRenderer.format(value);
        }
    }

    public static class RankColumn extends CustomizableTableColumn<Keyword, KeywordPositionWrapper> implements SearchEngineKeywordPositionDataColumn {

        private SearchEngineType searchEngineType;

        public RankColumn() {
            super(new RankTrackerStringKey("table.position"),
                    RANK_MUTABLE_SE, ColumnType.NUMBER);
        }

        @Override
        public Class<KeywordPositionWrapper> getColumnClass() {
            return KeywordPositionWrapper.class;
        }

        /**
         * Returns null when the keyword has no positions list for the engine or the list has no
         * position. Otherwise it builds a new wrapper on each call, and the multiple flag is true
         * only when the position holds more than one entry.
         */
        public KeywordPositionWrapper getValueAt(Keyword obj) {
            KeywordPositionsList keywordPositionsList = (obj).getKeywordPositionsList(searchEngineType);

            if (keywordPositionsList == null)
                return null;

            KeywordPosition keywordPosition = keywordPositionsList.getPosition();
            if (keywordPosition == null)
                return null;

            return new KeywordPositionWrapper(keywordPosition.getPosition(), keywordPosition.getSubPosition(),
                    keywordPosition.getSearchResultType(), keywordPosition.getPositions().size() > 1,
                    keywordPosition.getUrl(), keywordPosition.getCheckDate());
        }

        /**
         * Only cells with several positions open the popup editor. This calls getValueAt, so it
         * builds a fresh wrapper each time.
         */
        public boolean isCellEditable(Keyword element) {
            KeywordPositionWrapper keywordPositionWrapper = getValueAt(element);
            return keywordPositionWrapper != null && keywordPositionWrapper.hasMultiplePositions();
        }

        /**
         * Null wrappers sort last, then negative positions come after non-negative ones, and two
         * negatives compare equal; the rest goes to KeywordPositionComparator. Example: values 3,
         * -1 and null sort as 3, -1, null, since compare(3, -1) reaches the o2 < 0 branch and
         * returns -1.
         */
        public int compare(KeywordPositionWrapper o1, KeywordPositionWrapper o2) {
            if (o1 == null) {
                return o2 == null ? 0 : 1;
            }
            if (o2 == null) {
                return -1;
            }

            if (o1.getPosition() < 0)
                return o2.getPosition() < 0 ? 0 : 1;
            if (o2.getPosition() < 0)
                return -1;

            return KeywordPositionComparator.COMPARATOR.compare(o1, o2);
        }

        @Override
        protected String toString(KeywordPositionWrapper value) {
            return KeywordPosition.getPositionDescription(value);
        }

        public void setSearchEngineType(SearchEngineType searchEngineType) {
            this.searchEngineType = searchEngineType;
        }

        @Override
        public SearchEngineType getSearchEngineType() {
            return searchEngineType;
        }
    }

    /**
     * Shows how a keyword's position changed against the selected comparison, for one engine.
     */
    static class DifferenceColumn extends CustomizableTableColumn<Keyword, TopDelta> implements SearchEngineKeywordPositionDataColumn {

        private SearchEngineType searchEngineType;
        /**
         * Null until setCompareAgainst is first called.
         */
        private Supplier<ICompareAgainst> compareAgainstSupplier;

        public DifferenceColumn() {
            super(new RankTrackerStringKey("table.delta"),
                    DIFFERENCE_MUTABLE_SE, ColumnType.NUMBER);
        }

        @Override
        public Class<TopDelta> getColumnClass() {
            return TopDelta.class;
        }

        /**
         * When there is no positions list, or no comparison has been set yet, it uses the static
         * getTopDelta(null, null) in place of the list's own delta.
         */
        public TopDelta getValueAt(Keyword obj) {

            KeywordPositionsList keywordPositionsList = (obj).getKeywordPositionsList(searchEngineType);

            return keywordPositionsList == null || compareAgainstSupplier == null ? KeywordPositionsList.getTopDelta(null, null)
                    : keywordPositionsList.getTopDelta(compareAgainstSupplier.get());

        }

        /**
         * Nulls sort last; otherwise TopDelta's own natural order applies.
         */
        public int compare(TopDelta o1, TopDelta o2) {
            if (o1 == null) {
                return o2 == null ? 0 : 1;
            }
            if (o2 == null) {
                return -1;
            }
            return o1.compareTo(o2);
        }

        @Override
        protected String toString(TopDelta value) {
            return TopDeltaColumnRenderer.getTopDeltaStr(value);
        }

        public void setSearchEngineType(SearchEngineType searchEngineType) {
            this.searchEngineType = searchEngineType;
        }

        @Override
        public SearchEngineType getSearchEngineType() {
            return searchEngineType;
        }

        /**
         * Wraps the given object in a supplier that returns that same object on every call. A null
         * argument still gives a non-null supplier, so getValueAt then passes null to the list's
         * getTopDelta.
         */
        public void setCompareAgainst(CompareAgainst compareAgainst) {
            this.compareAgainstSupplier = () -> compareAgainst;
        }
    }

    /**
     * One landing page provider is shared by the editor and the renderer. It maps a view row index
     * to its row object through the table model, and the renderer is built around the same editor
     * instance.
     */
    private TableCellEditorAndRenderer createUrlWithLandingRendererEditor(Controller controller, Supplier<Boolean> isWwwAndNonWwwTheSameChecker,
                                                                          Supplier<SearchEngineType> searchEngineTypeSuppl) {

        LandingPageRendererProvider landingProvider = new KeywordsTableLandingPageProvider(isWwwAndNonWwwTheSameChecker,
                row -> getCustomizibleTableModel().getRow(row)
        );

        TableCellEditor foundedUrlTableCellEditor = new ClickableFoundedUrlTableCellEditor(landingProvider, controller, searchEngineTypeSuppl);

        return TableCellEditorAndRenderer.newInstance(
                foundedUrlTableCellEditor,
                new AppearingClickableFoundedUrlTableCellRenderer(landingProvider, foundedUrlTableCellEditor)
        );
    }

    /**
     * Shows the URL recorded on the keyword's position for the selected engine. Every cell is
     * editable, so the clickable URL editor handles clicks on any row.
     */
    public static class FoundUrlColumn extends CustomizableTableColumn<Keyword, UnicodeURL> implements SearchEngineKeywordPositionDataColumn {

        private SearchEngineType searchEngineType;

        public FoundUrlColumn() {
            super(new RankTrackerStringKey("table.url"),
                    URL_FOUND_MUTABLE_SE, ColumnType.URL);
        }

        @Override
        public Class<UnicodeURL> getColumnClass() {
            return UnicodeURL.class;
        }

        public boolean isCellEditable(Keyword obj) {
            return true;
        }

        /**
         * Null when there is no positions list for the engine or no position in it.
         */
        public UnicodeURL getValueAt(Keyword obj) {
            KeywordPositionsList keywordPositionsList = (obj).getKeywordPositionsList(searchEngineType);
            if (keywordPositionsList != null){
                KeywordPosition position = keywordPositionsList.getPosition();
                if (position != null)
                    return position.getUrl();
            }
            return null;
        }

        /**
         * Nulls sort last; otherwise UnicodeURL's own ordering applies.
         */
        public int compare(UnicodeURL o1, UnicodeURL o2) {
            if (o1 == null) {
                return o2 == null ? 0 : 1;
            }
            if (o2 == null) {
                return -1;
            }
            return o1.compareTo(o2);
        }

        public void setSearchEngineType(SearchEngineType searchEngineType) {
            this.searchEngineType = searchEngineType;
        }

        @Override
        public SearchEngineType getSearchEngineType() {
            return searchEngineType;
        }
    }

    /**
     * Holds the position's SERP features as a raw List. Unlike the rank, delta and URL columns, it
     * does not implement SearchEngineKeywordPositionDataColumn and exposes no engine getter.
     */
    static class SearchResultTypeColumn extends CustomizableTableColumn<Keyword, List> {

        private SearchEngineType searchEngineType;

        public SearchResultTypeColumn() {
            super(new RankTrackerStringKey("table.searchResultTypes"),
                    SERP_FEATURES_MUTABLE_SE, ColumnType.MULTI_ENUM);
        }

        @Override
        public Class<List> getColumnClass() {
            return List.class;
        }

        /**
         * Returns the position's sorted SERP results, or null when there is no positions list or
         * no position.
         */
        @Override
        public List getValueAt(Keyword obj) {
            KeywordPositionsList keywordPositionsList = obj.getKeywordPositionsList(searchEngineType);
            if (keywordPositionsList != null) {
                KeywordPosition position = keywordPositionsList.getPosition();
                return position == null ? null : position.getSortedSerpSearchResults();
            }
            return null;
        }

        @Override
        public boolean isCellEditable(Keyword element) {
            return true;
        }

        /**
         * The whole ordering, including any null lists, is left to SerpSearchResultListComparator.
         */
        @Override
        public int compare(List o1, List o2) {
            return SerpSearchResultListComparator.COMPARATOR.compare(o1, o2);
        }

        @Override
        protected String toString(List value) {
            return SearchResultTypesCellEditorRenderer.toString(value);
        }

        public void setSearchEngineType(SearchEngineType searchEngineType) {
            this.searchEngineType = searchEngineType;
        }
    }

    /**
     * The only column here built without a ColumnType argument.
     */
    public static class TrafficColumn extends CustomizableTableColumn<Keyword, Long> {

        private SearchEngineType searchEngineType;

        public TrafficColumn() {
            super(new RankTrackerStringKey("table.traffic"), TRAFFIC_MUTABLE_SE);
        }

        @Override
        public Class<Long> getColumnClass() {
            return Long.class;
        }

        /**
         * Reads the traffic for the selected engine from the keyword's traffic data; a null value
         * is handled by compare and toString.
         */
        @Override
        public Long getValueAt(Keyword keyword) {
            return keyword.getTrafficData().getTraffic(searchEngineType);
        }

        /**
         * Nulls sort first here, the opposite of the other columns: compare(null, 5L) is -1 and
         * compare(5L, null) is 1.
         */
        @Override
        public int compare(Long o1, Long o2) {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }
            return Long.compare(o1, o2);
        }

        public void setSearchEngineType(SearchEngineType searchEngineType) {
            this.searchEngineType = searchEngineType;
        }

        /**
         * A null value shows the localized not-yet-checked text; otherwise the number's plain
         * decimal form, so 1200 shows as "1200".
         */
        @Override
        protected String toString(Long value) {
            return value == null ? LocalizedStringUtil.NOT_YET_CHECKED.getString() : value.toString();
        }
    }
}
