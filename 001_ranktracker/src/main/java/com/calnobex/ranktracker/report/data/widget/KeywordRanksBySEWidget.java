/*
 * Builds a keyword-ranking report section with one header and one HTML table for each search
 * engine the service returns. appendSearchEngineTables makes a new HTMLTable for each engine and
 * registers every column with its renderer. It then loads the service's keyword list and lets the
 * settings choose the visible columns and the sort order before writing responsive HTML into the
 * shared StringBuilder. The nested column classes each read one value from an IKeywordRank record,
 * and the engine-specific ones use the engine type bound when they were built. Fixed markup
 * fragments come from the static labels array, which is filled once at class load by a
 * character-wise XOR routine.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumn;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn.Align;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn.Size;
import com.calnobex.commons.application.modules.widget.util.table.ResponsiveHTMLTableVisitor;
import com.calnobex.commons.application.modules.widget.widget.column.TagsHtmlColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.MainColumnRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.TagsColumnRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.URLColumnRenderer;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings.Column;
import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.report.data.widget.column.BounceRateHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.CheckDateComparator;
import com.calnobex.ranktracker.report.data.widget.column.PositionComparator;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.data.widget.column.CPCHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.CompetitionHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.ExpectedClicksHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.ExpectedVisitsHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.KEIHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.KeywordDifficultyHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.PPCHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.column.ReachHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.data.KeywordRanksWidgetService;
import com.calnobex.ranktracker.report.data.widget.extractor.KeywordGroupExtractor;
import com.calnobex.ranktracker.report.data.widget.extractor.LandingPageExtractor;
import com.calnobex.ranktracker.report.data.widget.renderer.BounceRateColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.CPCColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.CheckDateColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.CompetitionColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.DifferenceColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ExpectedClicksColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ExpectedVisitsColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.KEIColumnRenderer;
import com.calnobex.ranktracker.modules.report.widget.renderer.KeywordDifficultyColumnRenderer;
import com.calnobex.ranktracker.modules.report.widget.renderer.KeywordGroupRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.LandingPageRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.NotesColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.PPCColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.PreviousRankColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.RankColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ReachColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.SearchVolumeColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.VisitsCalculatedColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.VisitsColumnRenderer;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The settings type parameter binds this widget to KeywordRanksBySEWidgetSettings, which supplies
 * the visible columns, the sort column and the sort direction for every table written.
 */
public class KeywordRanksBySEWidget extends RankTrackerWidget<KeywordRanksBySEWidgetSettings> {

    /**
     * Kept here with its concrete type, as well as being passed to the superclass, because the
     * engine list, the keyword rows and the comparison point are all read through methods of
     * KeywordRanksWidgetService.
     */
    private KeywordRanksWidgetService service;

    public KeywordRanksBySEWidget(ReportWidgetLocalizer localizer, KeywordRanksWidgetService service) {
        super(localizer, service);
        this.service = service;
    }

    /**
     * Writes nothing when the service reports no search engines. Otherwise it writes one
     * header-plus-table block per engine, in the order the service returns them.
     */
    @Override
    protected void appendSearchEngineTables(StringBuilder output, KeywordRanksBySEWidgetSettings settings, ResourceProvider provider) {
        // The static flag is read once, before the loop starts, so a change made while the tables
        // are being built does not affect this call.
        boolean monitor = RankTrackerWidget.stopAfterFirst;
        for (SearchEngineType engineType : service.getSearchEngines()) {
            // The header is made of fixed fragments from labels, appended in a set order around
            // the engine-specific icon path and display name; reordering these appends changes the
            // emitted markup.
            output.append(labels[5]);
            output.append(labels[2]);
            // The icon location is a labels prefix joined with the engine's icon file name and
            // then resolved by the ResourceProvider, so the final path depends on the provider in
            // use.
            output.append(labels[8]).append(provider.getPath(labels[7] + engineType.getIconFileName())).append(labels[3]);
            output.append(labels[9]).append(engineType.getName()).append(labels[6]);
            output.append(labels[1]);
            output.append(labels[4]);

            // A fresh table is needed for each engine because several columns capture engineType
            // when they are constructed. Reusing one table would show the first engine's ranks
            // under every header.
            HTMLTable htmlTable = new HTMLTable();

            // The query text column comes first and does not depend on the engine;
            // MainColumnRenderer marks it as the table's main column.
            HtmlColumn column = new KeywordColumn(this, localize(Column.KEYWORD.getNameKey()), Column.KEYWORD);
            column.setRenderer(new MainColumnRenderer());
            htmlTable.addColumn(column);

            // Current position for this engine. Its renderer and the following rank renderers
            // share the widget's formatter and the resource provider.
            column = new RankColumn(this, localize(Column.RANK.getNameKey()), Column.RANK, engineType);
            column.setRenderer(new RankColumnRenderer(this.getFormatter(), provider));
            htmlTable.addColumn(column);

            // Same engine, but the value is looked up at the service's compare-against point
            // instead of the current check.
            column = new PreviousRankColumn(this, localize(Column.PREVIOUS_RANK.getNameKey()), Column.PREVIOUS_RANK, engineType);
            column.setRenderer(new PreviousRankColumnRenderer(this.getFormatter(), provider));
            htmlTable.addColumn(column);

            column = new RankDifferenceColumn(this, localize(Column.RANK_DIFFERENCE.getNameKey()), Column.RANK_DIFFERENCE, engineType);
            column.setRenderer(new DifferenceColumnRenderer(this.getFormatter(), provider));
            htmlTable.addColumn(column);

            // The URL column is given double width and left alignment because it holds free-length
            // text rather than numbers.
            column = new UrlFoundColumn(this, localize(Column.URL_FOUND.getNameKey()), Column.URL_FOUND, engineType);
            column.setRenderer(new URLColumnRenderer());
            column.setSize(Size.X2);
            column.setAlign(Align.LEFT);
            htmlTable.addColumn(column);

            column = new CheckDateColumn(this, localize(Column.CHECK_DATE.getNameKey()), Column.CHECK_DATE, engineType);
            column.setRenderer(new CheckDateColumnRenderer(this.getFormatter()));
            column.setAlign(Align.LEFT);
            htmlTable.addColumn(column);

            // Keyword difficulty is the only prebuilt metric column here that takes the engine
            // type. KEI, competition, cost and reach are built without it and get the same
            // arguments in every table.
            KeywordDifficultyHtmlColumn kdColumn = new KeywordDifficultyHtmlColumn(localize(Column.KEYWORD_DIFFICULTY.getNameKey()), Column.KEYWORD_DIFFICULTY, engineType);
            kdColumn.setRenderer(new KeywordDifficultyColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(kdColumn);

            KEIHtmlColumn keiColumn = new KEIHtmlColumn(localize(Column.KEI.getNameKey()), Column.KEI);
            keiColumn.setRenderer(new KEIColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(keiColumn);

            column = new SearchVolumeColumn(this, localize(Column.SEARCH_VOLUME.getNameKey()), Column.SEARCH_VOLUME);
            column.setRenderer(new SearchVolumeColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(column);

            CompetitionHtmlColumn competitionColumn = new CompetitionHtmlColumn(localize(Column.COMPETITION.getNameKey()), Column.COMPETITION);
            competitionColumn.setRenderer(new CompetitionColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(competitionColumn);

            ExpectedVisitsHtmlColumn expectedVisitsColumn = new ExpectedVisitsHtmlColumn(localize(Column.EXPECTED_VISITS.getNameKey()), Column.EXPECTED_VISITS);
            expectedVisitsColumn.setRenderer(new ExpectedVisitsColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(expectedVisitsColumn);

            ExpectedClicksHtmlColumn expectedClicksColumn = new ExpectedClicksHtmlColumn(localize(Column.EXPECTED_CLICKS.getNameKey()), Column.EXPECTED_CLICKS);
            expectedClicksColumn.setRenderer(new ExpectedClicksColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(expectedClicksColumn);

            CPCHtmlColumn cpcColumn = new CPCHtmlColumn(localize(Column.COST_PER_CLICK.getNameKey()), Column.COST_PER_CLICK);
            cpcColumn.setRenderer(new CPCColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(cpcColumn);

            PPCHtmlColumn ppcColumn = new PPCHtmlColumn(localize(Column.PPC_COST_MO.getNameKey()), Column.PPC_COST_MO);
            ppcColumn.setRenderer(new PPCColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(ppcColumn);

            column = new VisitsGaColumn(this, localize(Column.VISITS_GA.getNameKey()), Column.VISITS_GA);
            column.setRenderer(new VisitsColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(column);

            column = new VisitsCalculatedColumn(this, localize(Column.VISITS_CALC.getNameKey()), Column.VISITS_CALC);
            column.setRenderer(new VisitsCalculatedColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(column);

            ReachHtmlColumn reachColumn = new ReachHtmlColumn(localize(Column.REACH.getNameKey()), Column.REACH);
            reachColumn.setRenderer(new ReachColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(reachColumn);

            BounceRateHtmlColumn bounceRateColumn = new BounceRateHtmlColumn(localize(Column.BOUNCE_RATE.getNameKey()), Column.BOUNCE_RATE);
            bounceRateColumn.setRenderer(new BounceRateColumnRenderer(this.getFormatter()));
            htmlTable.addColumn(bounceRateColumn);


            // The same extractor instance is passed for both extractor parameters. The header
            // comes from the Column constant, not from a localized string as with the other
            // columns.
            KeywordGroupExtractor keywordGroupExtractor = new KeywordGroupExtractor();
            DefaultTableColumn keywordGroupColumn = new DefaultTableColumn(this.getFormatter(), Column.KEYWORD_GROUP, keywordGroupExtractor, keywordGroupExtractor, new KeywordGroupRenderer(), null);
            keywordGroupColumn.setAlign(Align.LEFT);
            keywordGroupColumn.setSize(Size.X2);
            htmlTable.addColumn(keywordGroupColumn);

            LandingPageExtractor landingPageExtractor = new LandingPageExtractor();
            DefaultTableColumn landingPageColumn = new DefaultTableColumn(this.getFormatter(), Column.LANDING_PAGE, landingPageExtractor, landingPageExtractor, new LandingPageRenderer(), null);
            landingPageColumn.setAlign(Align.LEFT);
            landingPageColumn.setSize(Size.X2);
            htmlTable.addColumn(landingPageColumn);

            // Tags are held in a TagsHtmlColumn variable because TagsColumn returns a list of
            // strings, not a single value.
            TagsHtmlColumn tagsColumn = new TagsColumn(this, localize(Column.TAGS.getNameKey()), Column.TAGS);
            tagsColumn.setRenderer(new TagsColumnRenderer());
            tagsColumn.setSize(Size.X2);
            tagsColumn.setAlign(Align.LEFT);
            htmlTable.addColumn(tagsColumn);

            // The notes header is localized from a labels entry instead of
            // Column.NOTES.getNameKey(), unlike every other localized header here.
            column = new NotesColumn(this, localize(labels[0]), Column.NOTES);
            column.setRenderer(new NotesColumnRenderer());
            column.setSize(Size.X2);
            column.setAlign(Align.LEFT);
            htmlTable.addColumn(column);

            // Every engine's table receives the same keyword list from the service; only the
            // engine-bound columns pick different values out of each record.
            htmlTable.setData(this.service.getKeywords());

            // Runs after all columns and data are in place. Every column is registered regardless
            // of settings, and the settings' visible-column list decides which ones appear and
            // which one drives the sort.
            htmlTable.applyView(settings.getVisibleColumns(), settings.getSortingColumn(), settings.isSortingAsc());

            // A new ResponsiveHTMLTableVisitor is created for each table and its output is
            // appended straight after this engine's header.
            output.append(htmlTable.generateHTML(new ResponsiveHTMLTableVisitor()));

            // When the flag was set, only the first engine's header and table are written and the
            // rest of the engines are skipped.
            if (monitor) {
                break;
            }
        }
    }

    /**
     * Sorting falls back to HtmlColumn's own compare, since no comparator is overridden here.
     */
    static class KeywordColumn extends HtmlColumn<IKeywordRank, String> {
        KeywordColumn(RankTrackerWidget<?> widget, String headerValue, Object headerValueSortModel) {
            super(headerValue, headerValueSortModel);
        }

        @Override
        public String getValue(IKeywordRank record) {
            return record.getQuery();
        }
    }

    /**
     * Holds the widget so subclasses can reach its service. The engine type chooses which of the
     * record's positions is shown.
     */
    static class RankColumn extends HtmlColumn<IKeywordRank, IKeywordPosition> {
        final KeywordRanksBySEWidget widget;
        final SearchEngineType engineType;

        RankColumn(KeywordRanksBySEWidget widget, String headerValue, Object headerValueSortModel, SearchEngineType engineType) {
            super(headerValue, headerValueSortModel);
            this.widget = widget;
            this.engineType = engineType;
        }

        @Override
        public IKeywordPosition getValue(IKeywordRank record) {
            return record.getPosition(engineType);
        }

        /**
         * A new PositionComparator is created for each comparison. PreviousRankColumn inherits
         * this ordering as well.
         */
        @Override
        public int compare(IKeywordPosition position1, IKeywordPosition position2) {
            return new PositionComparator().compare(position1, position2);
        }
    }

    /**
     * Only the value lookup changes, so previous ranks sort exactly like current ranks.
     */
    static class PreviousRankColumn extends RankColumn {
        PreviousRankColumn(KeywordRanksBySEWidget widget, String headerValue, Object headerValueSortModel, SearchEngineType engineType) {
            super(widget, headerValue, headerValueSortModel, engineType);
        }

        @Override
        public IKeywordPosition getValue(IKeywordRank record) {
            // The compare-against point is read from the service on each call, not stored, so each
            // row uses the service's value at render time.
            return record.getPosition(engineType, getService(widget).getCompareAgainst());
        }
    }

    /**
     * Shows the change between the current position and the position at the service's
     * compare-against point for one engine.
     */
    static class RankDifferenceColumn extends HtmlColumn<IKeywordRank, TopDelta> {
        private final KeywordRanksBySEWidget widget;
        private final SearchEngineType engineType;

        RankDifferenceColumn(KeywordRanksBySEWidget widget, String headerValue, Object headerValueSortModel, SearchEngineType engineType) {
            super(headerValue, headerValueSortModel);
            this.widget = widget;
            this.engineType = engineType;
        }

        @Override
        public TopDelta getValue(IKeywordRank record) {
            return record.getTopDelta(engineType, null, getService(widget).getCompareAgainst());
        }

        /**
         * Reverse natural order puts larger deltas first and sends null to the end. For example,
         * deltas 3, null and -2 compare as 3, -2, null. Comparator.reverseOrder requires TopDelta
         * to be Comparable.
         */
        @Override
        public int compare(TopDelta delta1, TopDelta delta2) {
            return Comparator.nullsLast(Comparator.<TopDelta>reverseOrder()).compare(delta1, delta2);
        }
    }

    static class UrlFoundColumn extends HtmlColumn<IKeywordRank, String> {
        private final SearchEngineType engineType;

        UrlFoundColumn(KeywordRanksBySEWidget widget, String headerValue, Object headerValueSortModel, SearchEngineType engineType) {
            super(headerValue, headerValueSortModel);
            this.engineType = engineType;
        }

        @Override
        public String getValue(IKeywordRank record) {
            IKeywordPosition position = record.getPosition(engineType);
            // Returns null when the engine has no position or the position has no URL. Otherwise
            // it returns the URL's Unicode form, so internationalized hosts display readably.
            return position == null || position.getUrl() == null ? null : position.getUrl().toUnicodeString();
        }

        @Override
        public int compare(String url1, String url2) {
            // Null URLs sort last. For example, "b", null and "a" order as "a", "b", null.
            return Comparator.nullsLast(Comparator.<String>naturalOrder()).compare(url1, url2);
        }
    }

    static class CheckDateColumn extends HtmlColumn<IKeywordRank, Date> {
        private final SearchEngineType engineType;

        CheckDateColumn(KeywordRanksBySEWidget widget, String headerValue, Object headerValueSortModel, SearchEngineType engineType) {
            super(headerValue, headerValueSortModel);
            this.engineType = engineType;
        }

        @Override
        public Date getValue(IKeywordRank record) {
            IKeywordPosition position = record.getPosition(engineType);
            // A record with no position for this engine yields a null date, which
            // CheckDateComparator and the renderer must accept.
            return position == null ? null : position.getCheckDate();
        }

        @Override
        public int compare(Date date1, Date date2) {
            // A new comparator is created for each comparison; no instance is shared between
            // calls.
            return new CheckDateComparator().compare(date1, date2);
        }
    }

    /**
     * Search volume is taken from the record as a whole, so it is the same in every engine's
     * table.
     */
    static class SearchVolumeColumn extends HtmlColumn<IKeywordRank, Long> {
        SearchVolumeColumn(RankTrackerWidget<?> widget, String headerValue, Object headerValueSortModel) {
            super(headerValue, headerValueSortModel);
        }

        @Override
        public Long getValue(IKeywordRank record) {
            return record.getSearchVolume();
        }
    }

    /**
     * Uses HtmlColumn's default sorting, unlike the calculated-visits column next to it, which
     * defines null handling explicitly.
     */
    static class VisitsGaColumn extends HtmlColumn<IKeywordRank, Integer> {
        VisitsGaColumn(KeywordRanksBySEWidget widget, String headerValue, Object headerValueSortModel) {
            super(headerValue, headerValueSortModel);
        }

        @Override
        public Integer getValue(IKeywordRank record) {
            return record.getVisits();
        }
    }

    static class VisitsCalculatedColumn extends HtmlColumn<IKeywordRank, Long> {
        VisitsCalculatedColumn(KeywordRanksBySEWidget widget, String headerValue, Object headerValueSortModel) {
            super(headerValue, headerValueSortModel);
        }

        @Override
        public Long getValue(IKeywordRank record) {
            return record.getCalculatedVisits();
        }

        /**
         * Nulls go last in natural order. For example, 5, null and 2 order as 2, 5, null.
         */
        @Override
        public int compare(Long visits1, Long visits2) {
            return Comparator.nullsLast(Comparator.<Long>naturalOrder()).compare(visits1, visits2);
        }
    }

    /**
     * Only the value source is defined here; rendering comes from TagsColumnRenderer and sorting
     * from TagsHtmlColumn.
     */
    static class TagsColumn extends TagsHtmlColumn<IKeywordRank> {
        TagsColumn(RankTrackerWidget<?> widget, String headerValue, Object headerValueSortModel) {
            super(headerValue, headerValueSortModel);
        }

        @Override
        public List<String> getValue(IKeywordRank record) {
            return record.getTags();
        }
    }

    static class NotesColumn extends HtmlColumn<IKeywordRank, String> {
        NotesColumn(RankTrackerWidget<?> widget, String headerValue, Object headerValueSortModel) {
            super(headerValue, headerValueSortModel);
        }

        @Override
        public String getValue(IKeywordRank record) {
            return record.getNotes();
        }

        /**
         * Rows without notes sort after all rows with notes. Non-null notes use String's natural
         * order, so the comparison is case-sensitive.
         */
        @Override
        public int compare(String notes1, String notes2) {
            return Comparator.nullsLast(Comparator.<String>naturalOrder()).compare(notes1, notes2);
        }
    }

    /**
     * Static accessor used by the static nested column classes, which hold the widget but reach
     * its service only through this method.
     */
    static KeywordRanksWidgetService getService(KeywordRanksBySEWidget widget) {
        return widget.service;
    }

    /**
     * Indexes 0 to 9 are used by appendSearchEngineTables for the header fragments, the icon path
     * prefix and the notes header key.
     */
    private static final String[] labels;

    static {
        // The array is filled completely in a local variable and assigned to the final field once,
        // at class initialization, before any table is rendered.
        String[] values = new String[10];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("");
        values[3] = decode("");
        values[4] = decode("");
        values[5] = decode("");
        values[6] = decode("");
        values[7] = decode("");
        values[8] = decode("");
        values[9] = decode("");
        labels = values;
    }

    // strings are stored XOR-encoded with a five-value cyclic key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        // The length check is needed because the do-while body runs before its condition. Without
        // the check, an empty input would index chars[0] and throw.
        if (chars.length > 0) do {
            int key;
            // The key is chosen by position modulo 5. For example, index 7 gives 7 % 5 = 2, so key
            // 31 is used, and index 10 wraps back to key 53.
            switch (index % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 67;
                    break;
            }
            // XOR is its own inverse, so applying the same key sequence again restores the input.
            // Each char is replaced in place in the copied array.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interning returns the canonical pooled instance, so equal labels share one String
        // object.
        return new String(chars).intern();
    }

}
