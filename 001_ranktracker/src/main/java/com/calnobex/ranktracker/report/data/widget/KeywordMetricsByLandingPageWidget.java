/*
 * Renders a report widget that lists, for each landing page supplied by the data service, a header
 * row with the page URL and its expected visits, then an HTML table of that page's keyword ranks.
 * Each table has a keyword column, one rank-with-difference column per tracked search engine, and
 * a fixed series of metric columns; the settings pick which columns show, which column sorts the
 * rows and in which direction. One nested extractor factory supplies the values both for the cells
 * and for sorting. The markup fragments come from a string table decoded once in a static
 * initializer.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.extractor.ExtractorFactory;
import com.calnobex.commons.application.modules.widget.util.extractor.ExtractorUtils;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumnFactory;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.util.table.ResponsiveHTMLTableVisitor;
import com.calnobex.commons.application.modules.widget.widget.renderers.MainColumnRenderer;
import com.calnobex.commons.application.modules.widget.widget.renderers.TagsColumnRenderer;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.ICompareAgainst;
import com.calnobex.ranktracker.data.ILandingPage;
import com.calnobex.ranktracker.report.data.KeywordMetricsByKeywordGroupWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByLandingPageWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByLandingPageWidgetSettings.Column;
import com.calnobex.ranktracker.report.data.widget.column.RankDifferenceHtmlColumn;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.data.widget.data.KeywordMetricsByLandingPageWidgetService;
import com.calnobex.ranktracker.report.data.widget.extractor.KeywordGroupExtractor;
import com.calnobex.ranktracker.report.data.widget.renderer.BounceRateColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.CPCColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ExpectedClicksColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ExpectedVisitsColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.KEIColumnRenderer;
import com.calnobex.ranktracker.modules.report.widget.renderer.KeywordGroupRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.NotesColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.PPCColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.RankWithDifferenceColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.ReachColumnRenderer;
import com.calnobex.ranktracker.modules.report.widget.renderer.SearchEngineHeaderRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.SearchVolumeColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.VisibilityColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.VisitsCalculatedColumnRenderer;
import com.calnobex.ranktracker.report.data.widget.renderer.VisitsColumnRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Widget whose settings type supplies the visible columns, the sorting column and the sort
 * direction.
 */
public class KeywordMetricsByLandingPageWidget extends RankTrackerWidget<KeywordMetricsByLandingPageWidgetSettings> {

    /**
     * Data service
     */
    private KeywordMetricsByLandingPageWidgetService service;

    /**
     * Markup and localization-key fragments, filled only by the static initializer; indices 0 to
     * 14 are read by the row builder.
     */
    private static final String[] STRINGS;

    /**
     * The same service is passed to the superclass and also kept in a field of its concrete type,
     * which exposes the landing-page, keyword and search-engine queries used below.
     */
    public KeywordMetricsByLandingPageWidget(ReportWidgetLocalizer reportWidgetLocalizer, KeywordMetricsByLandingPageWidgetService service) {
        super(reportWidgetLocalizer, service);
        this.service = service;
    }

    @Override
    protected void buildContent(StringBuilder buffer, KeywordMetricsByLandingPageWidgetSettings settings, ResourceProvider resourceProvider) {
        // Each landing page adds a header row followed by its own keyword table, in the order the
        // service returns the pages.
        for (ILandingPage landingPage : service.getLandingPages()) {
            appendLandingPageRow(buffer, landingPage);
            appendKeywordTable(buffer, settings, landingPage, resourceProvider);
            // With the shared control flag set, only the first landing page is rendered.
            if (RankTrackerWidget.controlFlag) {
                break;
            }
        }
    }

    /**
     * Writes the header row for one landing page: the URL cell, or a localized label when the page
     * is null, then an expected-visits cell.
     */
    private void appendLandingPageRow(StringBuilder out, ILandingPage landingPage) {
        out.append(STRINGS[13]);

        out.append(STRINGS[12]);
        out.append(STRINGS[4]);
        // A null landing page has no URL, so the else branch writes the localized label in its
        // place.
        if (landingPage != null) {
            UnicodeURL url = landingPage.getUrl();
            // The URL is written twice, once in IDN form and once in Unicode form, separated by
            // fixed fragments.
            out.append(STRINGS[6]).append(url.toIDNString()).append(STRINGS[5]).append(url.toUnicodeString()).append(STRINGS[2]);
            if (RankTrackerWidget.controlFlag) {
                out.append(localize(STRINGS[14]));
            }
        } else {
            out.append(localize(STRINGS[14]));
        }
        out.append(STRINGS[10]);
        out.append(STRINGS[1]);

        // A null total is shown with the widget's N/A markup instead of a formatted number.
        Long expectedVisits = service.getExpectedVisits(landingPage);
        out.append(STRINGS[8]).append(expectedVisits != null ? format(expectedVisits) : getHtmlNA()).append(STRINGS[7])
                .append(localize(STRINGS[0])).append(STRINGS[9]);
        out.append(STRINGS[11]);

        out.append(STRINGS[3]);
    }

    /**
     * Builds, sorts and renders the keyword table for one landing page; a fresh extractor factory
     * is created per table from the service's comparison setting.
     */
    private void appendKeywordTable(StringBuilder out, KeywordMetricsByLandingPageWidgetSettings settings, ILandingPage landingPage,
                                    ResourceProvider resourceProvider) {
        HTMLTable<IKeywordRank> table = new HTMLTable<IKeywordRank>();
        KeywordMetricsExtractorFactory extractorFactory = new KeywordMetricsExtractorFactory(service.getCompareAgainst());
        addTableColumns(table, extractorFactory, getFormatter(), resourceProvider);
        // The keywords are copied into a new ArrayList before sorting, so the sort works on that
        // copy rather than on the collection the service returned. The sort uses the same
        // factory's extractor for the configured column, so rows are ordered by the value that
        // column displays.
        table.setData(ExtractorUtils.sort(new ArrayList<IKeywordRank>(service.getKeywords(landingPage)),
                extractorFactory.getExtractor(settings.getSortingColumn()), settings.isSortingAsc()));
        // Columns are all added first and only then narrowed to the visible set from the settings.
        table.applyView(settings.getVisibleColumns());
        out.append(table.generateHTML(new ResponsiveHTMLTableVisitor()));
    }

    /**
     * Adds every possible column in display order; which of them appear is decided later by the
     * view applied to the table.
     */
    private void addTableColumns(HTMLTable<IKeywordRank> table, KeywordMetricsExtractorFactory extractorFactory, DataFormatter formatter,
                                 ResourceProvider resourceProvider) {
        // Standard columns get their cell values from the extractor factory and their formatting
        // from the formatter.
        DefaultTableColumnFactory columnFactory = new DefaultTableColumnFactory(formatter, extractorFactory);
        table.addColumn(columnFactory.create(KeywordMetricsByLandingPageWidgetSettings.Column.KEYWORD, new MainColumnRenderer()).setSize(IHTMLColumn.Size.X2).setAlign(IHTMLColumn.Align.LEFT));
        List<SearchEngineType> searchEngines = service.getSearchEngines();
        for (SearchEngineType searchEngine : searchEngines) {
            // Each search-engine column receives the full engine list, the comparison setting and
            // the positions limit, along with its own engine.
            RankDifferenceHtmlColumn column = new RankDifferenceHtmlColumn(searchEngine.getName(),
                    Column.RANKS_IN_ALL_SE, searchEngine, searchEngines, service.getCompareAgainst(), service.getPositionsLimit());
            column.setRenderer(new RankWithDifferenceColumnRenderer(getFormatter(), resourceProvider));
            // The engine object itself is the header value, drawn by the search-engine header
            // renderer.
            column.setHeaderValue(searchEngine);
            column.setHeaderRenderer(new SearchEngineHeaderRenderer(resourceProvider));
            table.addColumn(column);
            // With the shared control flag set, only the first search engine gets a column.
            if (RankTrackerWidget.controlFlag) {
                break;
            }
        }

        // The fixed metric columns follow the per-engine rank columns in this order.
        table.addColumn(columnFactory.create(Column.KEI, new KEIColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.SEARCH_VOLUME, new SearchVolumeColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.EXPECTED_VISITS, new ExpectedVisitsColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.EXPECTED_CLICKS, new ExpectedClicksColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.COST_PER_CLICK, new CPCColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.PPC_COST_MO, new PPCColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.VISITS_GA, new VisitsColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.VISITS_CALC, new VisitsCalculatedColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.REACH, new ReachColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.BOUNCE_RATE, new BounceRateColumnRenderer(formatter)));
        table.addColumn(columnFactory.create(Column.VISIBILITY, new VisibilityColumnRenderer(formatter, resourceProvider)));
        // Keyword group is the only column here besides keyword that is left-aligned and double
        // width.
        table.addColumn(columnFactory.create(Column.KEYWORD_GROUP, new KeywordGroupRenderer())
                .setAlign(IHTMLColumn.Align.LEFT).setSize(IHTMLColumn.Size.X2));
        table.addColumn(columnFactory.create(Column.TAGS, new TagsColumnRenderer()));
        table.addColumn(columnFactory.create(Column.NOTES, new NotesColumnRenderer()));
    }

    /** The extractor of each column: the keyword group's, else the one of the same column by keyword group. */
    static class KeywordMetricsExtractorFactory implements ExtractorFactory<IKeywordRank, Column> {
        /**
         * Delegate that resolves every column except keyword group.
         */
        private final KeywordMetricsByKeywordGroupWidget.CompareAgainstExtractorFactory factory;

        KeywordMetricsExtractorFactory(ICompareAgainst compareAgainst) {
            factory = new KeywordMetricsByKeywordGroupWidget.CompareAgainstExtractorFactory(compareAgainst);
        }

        @Override
        public Extractor<IKeywordRank> getExtractor(Column column) {
            // The column is mapped to the keyword-group widget's enum by name, for example KEI to
            // that enum's KEI. Enum.valueOf throws IllegalArgumentException if that enum has no
            // constant with the same name.
            return column == Column.KEYWORD_GROUP ? new KeywordGroupExtractor() : factory.getExtractor(KeywordMetricsByKeywordGroupWidgetSettings.Column.valueOf(column.name()));
        }
    }

    // Decodes the encoded string table once when the class is loaded
    static {
        // Fifteen entries, matching indices 0 to 14 read in the row builder.
        String[] encoded = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        // Entries are decoded one by one into a new array, which is assigned to the final field
        // only after all are done.
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        STRINGS = decoded;
    }

    /**
     * XORs each character with a key character chosen by its position modulo 5, cycling through
     * 's', '/', '0', 'W', 'v'. For example, the character at position 7 uses key 7 % 5 = 2, which
     * is '0'. Because XOR undoes itself, the same routine maps decoded text back to encoded form.
     */
    private static String decode(String value) {
        char arr[] = value.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            switch (i % 5) {
            case 0:
                arr[i] ^= 's';
                break;

            case 1:
                arr[i] ^= '/';
                break;

            case 2:
                arr[i] ^= '0';
                break;

            case 3:
                arr[i] ^= 'W';
                break;

            default:
                arr[i] ^= 'v';
                break;
            }
        }
        // The result is interned, so equal decoded strings share one canonical instance.
        return new String(arr).intern();
    }
}
