/*
 * Builds and maintains the rank tracking keyword table. The constructor adds the fixed keyword
 * columns, and setData rebuilds the per-engine and per-competitor columns for a project before
 * handing its keywords to the model. Engine columns are kept in searchEngineColumns and competitor
 * columns in competitorColumns, so they can be hidden, shown again or dropped one engine or one
 * competitor at a time. Each engine gets position, found URL, difference and difficulty columns,
 * and each visible competitor gets one position column per engine. The difference column reads
 * compareAgainst, which setCompareAgainst changes before repainting.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.editableheader.EditableHeaderLockSupportedCustomizableTable;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.gui.KeywordQueryTableCellRenderer;
import com.calnobex.ranktracker.gui.table.editor.LandingPageClickableTableCellEditor;
import com.calnobex.ranktracker.gui.table.renderer.LandingPageClickableTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CompetitorCompositeTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.ClickableKeywordDifficultyTableCellEditor;
import com.calnobex.ranktracker.views.table.columns.ClickableKeywordDifficultyTableCellRenderer;
import com.calnobex.ranktracker.views.keyrepresentation.columns.CompetitionTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.SearchNumTableColumn;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;
import com.calnobex.ranktracker.views.table.columns.TopDeltaColumnRenderer;
import com.calnobex.ranktracker.modules.keywordmap.controller.AssignLandingPageActionProvider;
import com.calnobex.ranktracker.modules.keywordmap.view.columns.LandingPageColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateFactorMixIn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.CompetitorTableColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.KeywordDifficultyColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.SearchEngineKeywordPositionDataColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.TrafficColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer.TrafficTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.table.TableColumn;

/**
 * The rank tracking keywords table: one row per tracked keyword, the keyword's own columns, then for each
 * search engine the project uses its position, found URL and difference, and for each
 * visible competitor its position per engine.
 */
public class KeywordsTable extends EditableHeaderLockSupportedCustomizableTable<Keyword, RTUpdateHeaderActionPerformer> implements RTUpdateFactorMixIn {
    /**
     * Columns created for each engine, in the order they were added. The list stays here while the
     * columns are out of the view, so a later add puts the same objects back instead of creating
     * new ones.
     */
    private final Map<SearchEngineType, List<TableColumn>> searchEngineColumns = new HashMap<>();
    /**
     * Holds one position column per engine for each competitor. Unlike engine columns, these are
     * dropped for good when their engine is removed and are created anew when it is added again.
     */
    private final Map<Competitor, List<TableColumn>> competitorColumns = new HashMap<>();
    /**
     * Read by every DifferenceColumn when it computes a delta, which is why that column class is
     * an inner, non-static class.
     */
    private CompareAgainst compareAgainst = (CompareAgainst) CompareAgainst.PREVIOUS_MEASUREMENT;
    /**
     * Starts as a function that gives an empty list, so the page visits column shows an empty cell
     * until setData supplies the real function.
     */
    private Function<Keyword, Collection<Long>> pageVisitsFunction = keyword -> Collections.emptyList();
    /**
     * Null until setData is called; addCompetitorColumns does nothing while it is null.
     */
    private RankTrackerProject project;
    /**
     * Shared by the difficulty cell editor that is created for each engine.
     */
    private final CellClickListener updateKeywordDifficultyListener;

    public KeywordsTable(Controller controller, RTUpdateHeaderActionPerformer performer, CellClickListener checkKeywordDifficultyListener,
            CellClickListener updateKeywordDifficultyListener) {
        super(true, new CustomizibleTableModel<>(), performer);
        this.updateKeywordDifficultyListener = updateKeywordDifficultyListener;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // a click on a difficulty value, right of the cell's update button, runs the keyword's SERP analysis
                int row = rowAtPoint(e.getPoint()), column = columnAtPoint(e.getPoint());
                // rowAtPoint and columnAtPoint return -1 outside the cells, hence the checks. The
                // x offset is measured from the cell's left edge: for a cell starting at x 300, a
                // click at 320 gives 20 and is ignored, while a click at 330 gives 30 and fires
                // the check listener.
                if (row >= 0 && column >= 0 && getCustomizableTableColumn(column) instanceof KeywordDifficultyColumn && e.getX() - getCellRect(row, column, false).x > 24) {
                    checkKeywordDifficultyListener.mouseClicked(new CellClickEvent(KeywordsTable.this, KeywordsTable.this, null, row, column));
                }
            }
        });
        // The fixed keyword columns come first, in this order: query, tags, landing page, page
        // visits, search volume, competition and traffic. Engine columns are appended after them.
        addColumn(new FieldTableColumn<Keyword, String>((TypifiedField) AbstractKeyword.PROPERTY_QUERY, new RankTrackerStringKey("table.query")), new KeywordQueryTableCellRenderer());
        addColumn(new FieldTableColumn<Keyword, String>((TypifiedField) AbstractKeyword.TAGS_FIELD, new CommonsStringKey("table.tags")));
        LandingPageClickableTableCellEditor landingPageEditor = new LandingPageClickableTableCellEditor(controller.getThisProvider(AssignLandingPageActionProvider.class));
        // The landing page cell combines a clickable renderer built on the editor with a plain URL
        // renderer, and the same editor instance handles the edit.
        addColumn(new LandingPageColumn(), new ApearingClickableTableCellRenderer(new LandingPageClickableTableCellRenderer(landingPageEditor),
                new URLTableCellRenderer(), true), landingPageEditor);
        addColumn(new CustomizableTableColumn<Keyword, Collection<Long>>(new RankTrackerStringKey("table.pageVisits"), "pageVisits", ColumnType.NUMBER) {
            @Override
            public Collection<Long> getValueAt(Keyword keyword) {
                return pageVisitsFunction.apply(keyword);
            }

            @Override
            protected String toString(Collection<Long> value) {
                // Each visit count is shown as a number, and a null or negative count as a dash,
                // joined by commas: the values 120, null and -1 give "120, -, -".
                return value.stream().map(visits -> visits == null || visits < 0 ? "-" : visits.toString()).collect(Collectors.joining(", "));
            }
        });
        // Each of these columns is registered under its lock and given the update method for its
        // data. The traffic column is registered under two locks.
        addColumn(getLockManager().registerLock(new SearchNumTableColumn(), KeywordsTableLocks.SV_LOCK), new SearchNumberColumnRenderer(), this::updateSearchNum);
        addColumn(getLockManager().registerLock(new CompetitionTableColumn(), KeywordsTableLocks.CMPT_LOCK),
                new CompetitorCompositeTableCellRenderer<>((Keyword k) -> k.getKEI().getCompetitionType() == CompetitionType.GOOGLE_ADS), this::updateCompetition);
        addColumn(getLockManager().registerLock(new TrafficColumn(), KeywordsTableLocks.GA_LOCK, KeywordsTableLocks.CLT_LOCK), new TrafficTableCellRenderer(), this::updateTraffic);
    }

    /**
     * Uses the one listener both for the click right of the difficulty update button and for the
     * editor's update action.
     */
    public KeywordsTable(Controller controller, RTUpdateHeaderActionPerformer performer, CellClickListener updateKeywordDifficultyListener) {
        this(controller, performer, updateKeywordDifficultyListener, updateKeywordDifficultyListener);
    }

    public void setData(RankTrackerProject project, Controller parent, Function<Keyword, Collection<Long>> pageVisitsFunction) {
        this.project = project;
        this.pageVisitsFunction = pageVisitsFunction;
        // Iterates over copies of the key sets because the removal methods change the maps being
        // walked. Engines go first, which also drops their competitor columns; the second loop
        // then clears the competitor entries left holding empty lists.
        for (SearchEngineType searchEngineType : new ArrayList<>(searchEngineColumns.keySet())) {
            removeCustomSearchEngineColumns(searchEngineType);
        }
        for (Competitor competitor : new ArrayList<>(competitorColumns.keySet())) {
            removeCompetitorColumns(competitor);
        }
        // Only the engines the project uses get columns, in the order of its list.
        for (SearchEngineType searchEngineType : project.getUseSearchEngineList()) {
            addSearchEngineKeywordPositionColumns(searchEngineType, project.getCompetitorsList());
        }
        // The model data is set last, once the column set matches the project.
        getCustomizibleTableModel().setData(project.getKeywords().getKeywordsList());
    }

    public void addSearchEngineKeywordPositionColumns(SearchEngineType searchEngineType, CompetitorsList competitors) {
        // The first call for an engine builds its four columns; a later call re-adds the kept
        // columns to the view.
        List<TableColumn> columns = searchEngineColumns.get(searchEngineType);
        if (columns == null) {
            columns = new ArrayList<>();
            // The position, found URL and difference columns share the engine's ranking lock. A
            // header action on any of them asks the performer to update that engine only.
            Object rankingLock = KeywordsTableLocks.getCheckRankingLock(searchEngineType);
            columns.add(addColumn(getLockManager().registerLock(new PositionColumn(searchEngineType), rankingLock),
                    performer -> performer.updateSE(Collections.singletonList(searchEngineType))));
            columns.add(addColumn(getLockManager().registerLock(new FoundUrlColumn(searchEngineType), rankingLock),
                    performer -> performer.updateSE(Collections.singletonList(searchEngineType))));
            columns.add(addColumn(getLockManager().registerLock(new DifferenceColumn(searchEngineType), rankingLock),
                    performer -> performer.updateSE(Collections.singletonList(searchEngineType))));
            // Each engine's difficulty column gets its own editor and is registered without a
            // lock.
            ClickableKeywordDifficultyTableCellEditor keywordDifficultyEditor = new ClickableKeywordDifficultyTableCellEditor(updateKeywordDifficultyListener);
            columns.add(addColumn(new KeywordDifficultyColumn(searchEngineType), new ApearingClickableTableCellRenderer(
                    new ClickableKeywordDifficultyTableCellRenderer(keywordDifficultyEditor), new KeywordDifficultyTableCellRenderer(), true), keywordDifficultyEditor));
            searchEngineColumns.put(searchEngineType, columns);
        } else {
            columns.forEach(this::addColumn);
        }
        // Competitor columns are always created fresh here, and only for competitors marked
        // visible at the time of the call.
        for (Competitor competitor : competitors) {
            if (competitor.isVisible()) {
                addCompetitorColumn(competitor, searchEngineType);
            }
        }
    }

    public void removeSearchEngineKeywordPositionColumns(SearchEngineType searchEngineType) {
        // Takes the engine's columns out of the view but keeps them in searchEngineColumns. An
        // unknown engine gives an empty list, so no engine column is touched.
        List<TableColumn> columns = searchEngineColumns.getOrDefault(searchEngineType, Collections.emptyList());
        columns.forEach(this::removeColumn);
        // This engine's competitor columns are removed for good and taken out of their lists. The
        // cast holds because only addCompetitorColumn fills these lists, and it adds only
        // CompetitorPositionColumn instances.
        competitorColumns.values().forEach(list -> list.removeIf(column -> {
            boolean remove = searchEngineType.equals(((CompetitorPositionColumn) getCustomizibleTableModel().getColumn(column.getIdentifier())).getSearchEngineType());
            if (remove) {
                realRemoveColumn(column);
            }
            return remove;
        }));
    }

    public void removeCustomSearchEngineColumns(SearchEngineType searchEngineType) {
        // Runs the view removal first, which also drops the engine's competitor columns. It then
        // removes the engine columns for good and forgets them, so a later add builds new ones.
        removeSearchEngineKeywordPositionColumns(searchEngineType);
        searchEngineColumns.getOrDefault(searchEngineType, Collections.emptyList()).forEach(this::realRemoveColumn);
        searchEngineColumns.remove(searchEngineType);
    }

    public void addCompetitorColumns(Competitor competitor) {
        // Adds one column per used engine without checking the competitor's visible flag. Before
        // setData there is no project, so nothing is added.
        if (project != null) {
            for (SearchEngineType searchEngineType : project.getUseSearchEngineList()) {
                addCompetitorColumn(competitor, searchEngineType);
            }
        }
    }

    private void addCompetitorColumn(Competitor competitor, SearchEngineType searchEngineType) {
        // Creates the competitor's list on first use. The column is registered under the engine's
        // ranking lock, like the engine's own position columns.
        competitorColumns.computeIfAbsent(competitor, c -> new ArrayList<>()).add(addColumn(getLockManager().registerLock(
                new CompetitorPositionColumn(competitor, searchEngineType), KeywordsTableLocks.getCheckRankingLock(searchEngineType))));
    }

    public void removeCompetitorColumns(Competitor competitor) {
        // The map entry is removed first, so a second call for the same competitor finds null and
        // does nothing.
        List<TableColumn> columns = competitorColumns.remove(competitor);
        if (columns != null) {
            columns.forEach(this::realRemoveColumn);
        }
    }

    /** Shows or hides the competitors' columns. */
    public void applyShowGroupingColumns(boolean show) {
        for (List<TableColumn> columns : competitorColumns.values()) {
            for (TableColumn column : columns) {
                // The minimum width goes to 0 first so that a hidden column can shrink to 0; the
                // columns stay in the table. Showing a column lifts the maximum and sets a
                // preferred width of 75.
                column.setMinWidth(0);
                column.setMaxWidth(show ? Integer.MAX_VALUE : 0);
                column.setPreferredWidth(show ? 75 : 0);
            }
        }
    }

    public void setCompareAgainst(CompareAgainst compareAgainst) {
        this.compareAgainst = compareAgainst;
        // The difference column reads the field for every cell, so a repaint is enough to show
        // deltas against the new point.
        refreshView();
    }

    public SearchEngineType getSearchEngineType(int column) {
        CustomizableTableColumn<Keyword, ?> tableColumn = getCustomizableTableColumn(column);
        // Returns null for any column that is not a SearchEngineKeywordPositionDataColumn. The
        // engine and competitor columns created here all are.
        return tableColumn instanceof SearchEngineKeywordPositionDataColumn
                ? ((SearchEngineKeywordPositionDataColumn) tableColumn).getSearchEngineType() : null;
    }

    /**
     * Base of every engine-bound column here. The header key gets an _SEName extension resolved
     * from the engine's name, and the id joins a prefix with the engine type, such as "rank_"
     * followed by the type, so ids differ per engine.
     */
    private abstract static class SearchEngineColumn<V> extends CustomizableTableColumn<Keyword, V> implements SearchEngineKeywordPositionDataColumn {
        private final SearchEngineType searchEngineType;

        SearchEngineColumn(String key, String id, SearchEngineType searchEngineType) {
            super(new RankTrackerStringKey(key).createExtension(new StringKeyStorage.Fixed("_SEName", searchEngineType::getName)),
                    id + '_' + searchEngineType.getType(), ColumnType.NUMBER);
            this.searchEngineType = searchEngineType;
        }

        @Override
        public SearchEngineType getSearchEngineType() {
            return searchEngineType;
        }
    }

    private static class PositionColumn extends SearchEngineColumn<KeywordPosition> {
        PositionColumn(SearchEngineType searchEngineType) {
            super("table.position", "rank", searchEngineType);
        }

        @Override
        public KeywordPosition getValueAt(Keyword keyword) {
            return keyword.getPosition(getSearchEngineType());
        }

        @Override
        protected String toString(KeywordPosition value) {
            return value.getPositionDescription();
        }
    }

    private static class FoundUrlColumn extends SearchEngineColumn<UnicodeURL> {
        FoundUrlColumn(SearchEngineType searchEngineType) {
            super("table.url", "urlFound", searchEngineType);
        }

        @Override
        public UnicodeURL getValueAt(Keyword keyword) {
            // A keyword without a position for this engine gives a null URL, which toString shows
            // as an empty cell.
            KeywordPosition position = keyword.getPosition(getSearchEngineType());
            return position == null ? null : position.getUrl();
        }

        @Override
        protected String toString(UnicodeURL value) {
            return value != null ? value.toUnicodeString() : "";
        }
    }

    private class DifferenceColumn extends SearchEngineColumn<TopDelta> {
        DifferenceColumn(SearchEngineType searchEngineType) {
            super("table.delta", "difference", searchEngineType);
        }

        @Override
        public TopDelta getValueAt(Keyword keyword) {
            // No positions list for the engine gives null; otherwise the delta is computed against
            // the table's current compareAgainst.
            KeywordPositionsList positions = keyword.getKeywordPositionsList(getSearchEngineType());
            return positions == null ? null : positions.getTopDelta(compareAgainst);
        }

        @Override
        protected String toString(TopDelta value) {
            return TopDeltaColumnRenderer.getTopDeltaStr(value);
        }
    }

    /**
     * The id puts the competitor's id after the prefix. Together with the engine type, this makes
     * each id unique per competitor and engine.
     */
    private static class CompetitorPositionColumn extends SearchEngineColumn<KeywordPosition> implements CompetitorTableColumn {
        private final Competitor competitor;

        CompetitorPositionColumn(Competitor competitor, SearchEngineType searchEngineType) {
            super("table.competitorPosition", "competitor_" + competitor.getId(), searchEngineType);
            this.competitor = competitor;
        }

        @Override
        public Competitor getCompetitor() {
            return competitor;
        }

        @Override
        public KeywordPosition getValueAt(Keyword keyword) {
            // Reads the competitor's positions for this column's engine; when there is no list,
            // the value is null.
            KeywordPositionsList positions = keyword.getCompetitorKeywordPositionsList(competitor, getSearchEngineType());
            return positions == null ? null : positions.getPosition();
        }

        @Override
        protected String toString(KeywordPosition value) {
            return value.getPositionDescription();
        }
    }
}
