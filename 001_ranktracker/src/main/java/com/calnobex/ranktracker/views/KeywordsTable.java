/*
 * Builds a Swing table of a project's keywords, one row per keyword, with fixed keyword columns,
 * then a set of columns for each search engine, then one extra column per visible competitor
 * beside the site's own column under a shared group header. The constructor builds the shared
 * renderers and editors once. setData and reCreateTableColumns then rebuild the column model
 * through resetColumnModel and addDefaultColumns. The project must be set first, because many
 * column values, suppliers and action providers read it each time they are called. Each engine's
 * columns are cached in searchEngineColumns and placed in CompetitorColumnGroups, which copy the
 * major column's renderer and editor into every competitor column they add. The compareAgainst
 * field is read whenever difference, old-position or visibility-difference values are fetched, so
 * setCompareAgainst only has to refresh the rows.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.SearchEngineKeywordPositionDataColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.CompetitorTableColumn;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.ctable.ImmutableColumnsProperty;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.editor.TagsTableCellEditor;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable.Selection;
import com.calnobex.commons.application.gui.ctable.ApearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleListModel;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableColumnsModel;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.renderer.BounceRateTableCellRenderer;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.NotesCellEditor;
import com.calnobex.commons.gui.NumberCollectionTableCellRenderer;
import com.calnobex.commons.gui.renderer.TagsTableCellRenderer;
import com.calnobex.commons.gui.ctable.SimpleDateFormatTableCellRenderer;
import com.calnobex.commons.gui.ctable.grouping.ColumnGroup;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.searchengine.api.SearchEnginePagination.PerPage;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage.Fixed;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.RankingPagesTableCellRenderer;
import com.calnobex.ranktracker.controllers.semanticcore.AssignLandingPageActionProvider;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.CompareAgainst;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.util.TopDelta;
import com.calnobex.ranktracker.data.VisibilityDifference;
import com.calnobex.ranktracker.gui.ApearingClickablePositionTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.AppearingClickableFoundedUrlTableCellRenderer;
import com.calnobex.ranktracker.gui.AppearingDoubleClickablePositionTableCellRenderer;
import com.calnobex.ranktracker.gui.table.editor.ClickableFoundedUrlTableCellEditor;
import com.calnobex.ranktracker.gui.ClickableRankingPagesTableCellEditor;
import com.calnobex.ranktracker.gui.table.renderer.ClicksTableCellRenderer;
import com.calnobex.ranktracker.gui.CostPerClickTableCellRenderer;
import com.calnobex.ranktracker.gui.EstimatedTrafficCellRenderer;
import com.calnobex.ranktracker.gui.ExpectedClicksTableCellRenderer;
import com.calnobex.ranktracker.gui.KEITableCellRenderer;
import com.calnobex.ranktracker.gui.KeywordGroupClickableTableCellEditor;
import com.calnobex.ranktracker.gui.KeywordGroupClickableTableCellRenderer;
import com.calnobex.ranktracker.gui.KeywordGroupTableCellRenderer;
import com.calnobex.ranktracker.gui.KeywordQueryTableCellRenderer;
import com.calnobex.ranktracker.gui.LandingPageClickableTableCellEditor;
import com.calnobex.ranktracker.gui.LandingPageClickableTableCellRenderer;
import com.calnobex.ranktracker.gui.LandingPageTableCellRenderer;
import com.calnobex.ranktracker.gui.PositionsCompositeTableCellEditor;
import com.calnobex.ranktracker.gui.PositionsCompositeTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.keyrepresentation.columns.CompetitionTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.CostPerClickTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.EntranceDateTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.EstimatedCostPerClickTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.ExpectedClicksTableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.KEITableColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.KeywordGroupColumn;
import com.calnobex.ranktracker.views.keyrepresentation.columns.SearchNumTableColumn;
import com.calnobex.ranktracker.modules.keywordmap.view.columns.LandingPageColumn;
import com.calnobex.ranktracker.views.table.columns.ClickableKeywordDifficultyTableCellEditor;
import com.calnobex.ranktracker.views.table.columns.ClickableKeywordDifficultyTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.ClickableUniversalResultTypeCellRenderer;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;
import com.calnobex.ranktracker.views.table.columns.TopDeltaColumnRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionWrapper;
import com.calnobex.ranktracker.data.fields.KeywordPositionField;

/**
 * It is single plain table with all columns
 */
public class KeywordsTable extends CustomizableTable<Keyword> {
    /**
     * Header key for each engine's position column; the engine name is appended through a Fixed
     * extension when the column or its group is made.
     */
    public static final RankTrackerStringKey POSITION_STRING_KEY;
    /**
     * Header key for each engine's found-URL column and its column group.
     */
    public static final RankTrackerStringKey FOUND_URLS_STRING_KEY;
    /**
     * Header key shared by each engine's old-position column and that column's group.
     */
    private static final RankTrackerStringKey POSITION_PERCENT_STRING_KEY;
    /**
     * Header key for the universal search types column, made only for engines whose major type
     * supports universal results.
     */
    private static final RankTrackerStringKey UNIVERSAL_SEARCH_TYPES_STRING_KEY;
    private static final RankTrackerStringKey COLUMN_TITLE_STRING_KEY;
    /**
     * Header key for each engine's difference column and its group.
     */
    private static final RankTrackerStringKey DIFFERENCE_STRING_KEY;
    private static final RankTrackerStringKey SUBCOLUMN_TITLE_STRING_KEY;
    /**
     * Header of the group that holds the site's visibility column and one column per competitor.
     */
    private static final RankTrackerStringKey VISIBILITY_GROUP_STRING_KEY;
    /**
     * Header of the group that holds the site's visibility-difference column and one column per
     * competitor.
     */
    private static final RankTrackerStringKey TOP_DELTA_GROUP_STRING_KEY;
    /**
     * Calculated field that returns the keyword's KEI value, or null when the keyword has no KEI
     * object.
     */
    private static final TypifiedField<Keyword, Double> KEYWORD_VALUE_FIELD;
    /**
     * Table filled once in the static initializer; the string key constants and the default column
     * headers read it by index.
     */
    private static final String[] STRINGS;

    // Decodes the obfuscated string table and builds the string keys from it
    static {
        // Each entry is transformed once, when the class loads, into the matching slot of STRINGS;
        // the constants below and several headers in addDefaultColumns and
        // addSearchEngineKeywordPositionColumns read STRINGS by index, so the entries must keep
        // their order.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int keyChar;
                // The value XORed into a character depends only on the character's index modulo 5,
                // so the same five values repeat every five characters; XOR with the same value a
                // second time gives the input back.
                switch (position % 5) {
                    case 0:
                        keyChar = 65;
                        break;
                    case 1:
                        keyChar = 60;
                        break;
                    case 2:
                        keyChar = 28;
                        break;
                    case 3:
                        keyChar = 107;
                        break;
                    default:
                        keyChar = 76;
                        break;
                }
                chars[position] = (char) (chars[position] ^ keyChar);
            }
            // intern() returns the pooled instance for an equal string, so equal results share one
            // object.
            decoded[index] = new String(chars).intern();
        }
        STRINGS = decoded;
        // STRINGS has to be assigned before these constructions, since each of them reads it by
        // index.
        POSITION_STRING_KEY = new RankTrackerStringKey(STRINGS[17]);
        FOUND_URLS_STRING_KEY = new RankTrackerStringKey(STRINGS[16]);
        POSITION_PERCENT_STRING_KEY = new RankTrackerStringKey(STRINGS[18]);
        UNIVERSAL_SEARCH_TYPES_STRING_KEY = new RankTrackerStringKey(STRINGS[11]);
        COLUMN_TITLE_STRING_KEY = new RankTrackerStringKey(STRINGS[13]);
        DIFFERENCE_STRING_KEY = new RankTrackerStringKey(STRINGS[10]);
        SUBCOLUMN_TITLE_STRING_KEY = new RankTrackerStringKey(STRINGS[14]);
        VISIBILITY_GROUP_STRING_KEY = new RankTrackerStringKey(STRINGS[15]);
        TOP_DELTA_GROUP_STRING_KEY = new RankTrackerStringKey(STRINGS[12]);
        KEYWORD_VALUE_FIELD = new KeywordValueField(STRINGS[9]);
    }

    /**
     * Cache of the columns built for each engine; removeSearchEngineKeywordPositionColumns leaves
     * the entry in place so a later add reuses the same columns, while
     * removeCustomSearchEngineColumns and resetColumnModel drop them.
     */
    private Map<SearchEngineType, SearchEngineColumns> searchEngineColumns = new HashMap<SearchEngineType, SearchEngineColumns>();

    /**
     * Which earlier measurement the difference, old-position and visibility-difference cells
     * compare against; those columns read it each time a value is fetched, not when they are
     * built.
     */
    private CompareAgainst compareAgainst = CompareAgainst.PREVIOUS_MEASUREMENT;

    /**
     * Renderer for the site's position cells: a single menu button combined with a double-button
     * renderer for cells of several positions.
     */
    private TableCellRenderer positionRenderer;
    /**
     * Position renderer in the competitor style, used for each engine's old-position column and
     * passed on to that group's competitor columns.
     */
    private TableCellRenderer positionRendererWithCompetitors;
    private TableCellEditor positionWithCompetitorsEditor;
    private TableCellEditor positionEditor;
    /**
     * Renderer and editor pair that, like positionRenderer, pairs the single menu button with the
     * multiple-position menu provider.
     */
    private TableCellRenderer otherPositionRenderer;
    private TableCellEditor otherPositionEditor;

    /**
     * Assigned in the constructor from the competitor single and multiple position providers.
     */
    private TableCellRenderer foundUrlRenderer;
    private TableCellEditor foundUrlEditor;

    private TableCellRenderer universalResultRenderer;
    private TableCellEditor universalResultEditor;

    /**
     * Found-URL renderer and editor used for each engine's URL column and copied into that group's
     * competitor columns.
     */
    private TableCellRenderer foundUrlClickRenderer;
    private TableCellEditor foundUrlClickEditor;

    /**
     * The controller given to the constructor, kept to look up providers such as the search engine
     * list info and the landing page action.
     */
    private ProviderFinder providerFinder;
    private CellClickListener cellClickListener;

    /**
     * Set by setData; column values, FoundUrlActionProvider and CompetitorsListProvider read it
     * when they are called, so it must be set before the first column model is built.
     */
    private RankTrackerProject project;


    /**
     * Builds the renderers and editors shared by every column model; columns are added later by
     * setData or reCreateTableColumns.
     */
    public KeywordsTable(Controller keywordsTableController, JPopupMenu keywordsMenu, CellClickListener cellClickListener) {
        super(true, new CustomizibleTableModel(), true);

        this.providerFinder = keywordsTableController;
        this.cellClickListener = cellClickListener;

        // One URL editor serves as the default editor for UnicodeURL cells and is also handed to
        // the default renderer, so the renderer can show the editor's clickable appearance.
        ClickableURLTableCellEditor urlEditor = new ClickableURLTableCellEditor(keywordsTableController);
        setDefaultEditor(UnicodeURL.class, urlEditor);

        setDefaultRenderer(UnicodeURL.class, new ApearingClickableURLTableCellRenderer(urlEditor));
        // TopDelta and VisibilityDifference values get default renderers by class; columns whose
        // class is one of these need no renderer of their own.
        setDefaultRenderer(TopDelta.class, new TopDeltaColumnRenderer());
        setDefaultRenderer(VisibilityDifference.class, new VisibilityDifferenceTableCellRenderer());

        // The single and single2 providers serve the site's own cells and open the keywords menu;
        // the competitor variants open the found page instead, and the true flag marks the
        // competitor style of renderer.
        PositionMenuProvider single = new PositionMenuProvider(keywordsMenu);
        CompetitorPositionProvider competitorSingle = new CompetitorPositionProvider(this, keywordsTableController);

        ApearingClickablePositionTableCellRenderer singleClickableRenderer = new ApearingClickablePositionTableCellRenderer(single);
        ApearingClickablePositionTableCellRenderer competitorSingleClickableRenderer = new ApearingClickablePositionTableCellRenderer(competitorSingle, true);

        KeywordPositionMenuProvider single2 = new KeywordPositionMenuProvider(keywordsTableController, keywordsMenu);
        CompetitorKeywordPositionProvider competitorSingle2 = new CompetitorKeywordPositionProvider(this, keywordsTableController);

        // Each composite renderer is paired with a composite editor built from the same providers,
        // so the button shown on a cell is the one that reacts when it is clicked.
        positionRenderer = new PositionsCompositeTableCellRenderer(
                singleClickableRenderer,
                new AppearingDoubleClickablePositionTableCellRenderer(
                        single2
                )
        );
        positionEditor = new PositionsCompositeTableCellEditor(single, single2);

        positionRendererWithCompetitors = new PositionsCompositeTableCellRenderer(
                competitorSingleClickableRenderer,
                new AppearingDoubleClickablePositionTableCellRenderer(
                        competitorSingle2, true
                )
        );
        positionWithCompetitorsEditor = new PositionsCompositeTableCellEditor(competitorSingle, competitorSingle2);

        // The multiple-position provider builds the third renderer and editor pair, which keeps
        // the single menu button for single positions.
        MultiplePositionMenuProvider other = new MultiplePositionMenuProvider(this, keywordsTableController, keywordsMenu);
        otherPositionRenderer = new PositionsCompositeTableCellRenderer(
                singleClickableRenderer,
                new AppearingDoubleClickablePositionTableCellRenderer(
                        other
                )
        );
        otherPositionEditor = new PositionsCompositeTableCellEditor(single, other);

        // Despite its name, this pair renders competitor-style positions: single competitor cells
        // open the found page, and so do both buttons of multiple-position cells.
        CompetitorMultiplePositionProvider otherCompetitor = new CompetitorMultiplePositionProvider(this, keywordsTableController);
        foundUrlRenderer = new PositionsCompositeTableCellRenderer(
                competitorSingleClickableRenderer,
                new AppearingDoubleClickablePositionTableCellRenderer(
                        otherCompetitor, true
                )
        );
        foundUrlEditor = new PositionsCompositeTableCellEditor(competitorSingle, otherCompetitor);

        // These two columns are made once here and added again by every addDefaultColumns call, so
        // their identifiers stay the same across column model resets; addCompetitorColumn and
        // addCompetitorColumns find their groups by those identifiers.
        UseSearchEngineListInfoProvider infoProvider = keywordsTableController.getProvider(UseSearchEngineListInfoProvider.class);
        visitNumberColumn = new VisitNumberColumn(this, infoProvider);
        notesColumn = new TopDeltaColumn(this, infoProvider);

        // The universal result editor is also the click target for its renderer, so both react to
        // the same cell.
        universalResultEditor = new UniversalResultActionProvider(this, keywordsTableController);
        universalResultRenderer = new ClickableUniversalResultTypeCellRenderer(universalResultEditor);

        // This provider reads the project and the row's keyword lazily, so it can be built before
        // setData is called.
        FoundUrlActionProvider foundUrl =  new FoundUrlActionProvider(this);
        foundUrlClickEditor = new ClickableFoundedUrlTableCellEditor(foundUrl, keywordsTableController);
        foundUrlClickRenderer = new AppearingClickableFoundedUrlTableCellRenderer(foundUrl, foundUrlClickEditor);

        KeywordGroupActionProvider keywordGroupActionProvider = new KeywordGroupActionProvider(this, keywordsTableController);

        // Kept in a field because addDefaultColumns uses it for the keyword group column each time
        // the column model is rebuilt.
        keywordGroupEditor = new KeywordGroupClickableTableCellEditor(keywordGroupActionProvider);
    }

    /**
     * Reads the per-page setting from the project, so setData must have been called first.
     */
    private PerPage getPerPage2() {
        return project.getKeywords().getKeywordTrackingSettings().getPerPage();
    }

    /**
     * Combines the application's human-emulation strategy with the current project into a settings
     * object; the project must already be set.
     */
    private ISearchEngineSettings createSearchEngineSettings(ApplicationControllerImpl applicationController) {
        return new SearchEngineSettings(applicationController.getParameters().getSearchEngineHumanEmulationStrategy(), new SearchEnginesAPIKeys(null), project);
    }

    /**
     * Configure default columns
     */
    private void addDefaultColumns(UseSearchEngineList useSearchEngineList, CompetitorsList competitorsList, Controller parentController) {
        // The query column and the columns after it are added in the order they appear by default.
        addColumn(new FieldTableColumn(Keyword.PROPERTY_QUERY, new RankTrackerStringKey(STRINGS[4]), true)).setCellRenderer(new KeywordQueryTableCellRenderer());
        addColumn(new FieldTableColumn(Keyword.QUERY_LENGTH_FIELD, new RankTrackerStringKey(STRINGS[1]), true));

        addColumn(new EntranceDateTableColumn()).setCellRenderer(SimpleDateFormatTableCellRenderer.DATE_TIME_FORMAT.createTableCellRenderer());
        addColumn(new SearchNumTableColumn()).setCellRenderer(new SearchNumberColumnRenderer());

        // The monthly visit sum column uses a right-aligned number renderer.
        TableColumn searchVisitNumberSumColumn = addColumn(new VisitNumberSumColumn(this, Keyword.VISIT_NUMBER_SUM_FOR_MONTH_FIELD, new RankTrackerStringKey(STRINGS[3]), false));
        searchVisitNumberSumColumn.setCellRenderer(new VisitNumberSumTableCellRenderer());

        addColumn(new BounceRateColumn()).setCellRenderer(new BounceRateTableCellRenderer());

        addColumn(new EstimatedTrafficColumn(this)).setCellRenderer(new EstimatedTrafficCellRenderer());

        addColumn(new EstimatedCostPerClickTableColumn()).setCellRenderer(new CostPerClickTableCellRenderer());
        addColumn(new TrendColumn()).setCellRenderer(new TrendTableCellRenderer());
        addColumn(new CompetitionTableColumn()).setCellRenderer(new CompetitionTableCellRenderer(this));
        addColumn(new KEITableColumn()).setCellRenderer(new KEITableCellRenderer());
        addColumn(new ReachColumn()).setCellRenderer(new ReachTableCellRenderer());


        addColumn(new CostPerClickTableColumn()).setCellRenderer(new CostPerClickTableCellRenderer());
        addColumn(new ExpectedClicksTableColumn()).setCellRenderer(new ExpectedClicksTableCellRenderer());

        // The local notesColumn here is the notes column; the field this.notesColumn, used further
        // down, holds the visibility-difference column.
        TableColumn notesColumn = addColumn(new NotesColumn(this, Keyword.PROPERTY_KEY_NOTES, new RankTrackerStringKey(STRINGS[0]), false));
        notesColumn.setCellRenderer(new NotesTableCellRenderer(this));
        notesColumn.setCellEditor(new NotesCellEditor());

        TableColumn tagsColumn = addColumn(new TagsColumn(this, AbstractKeyword.TAGS_FIELD, new CommonsStringKey(STRINGS[2]), false));
        tagsColumn.setCellRenderer(new TagsTableCellRenderer());
        tagsColumn.setCellEditor(new TagsTableCellEditor(providerFinder));

        // The info provider supplies the engines in use when visibility values are computed.
        UseSearchEngineListInfoProvider infoProvider = providerFinder.getProvider(UseSearchEngineListInfoProvider.class);

        // The visibility column is the major column of its own group; competitor columns are added
        // to that group later by addCompetitorColumn.
        TableColumn visitNumberColumn = addColumn(this.visitNumberColumn);
        visitNumberColumn.setCellRenderer(new VisitNumberTableCellRenderer(infoProvider));
        // The group is registered in the column model right after it is built, because
        // addCompetitorColumn looks it up by the major column's identifier and would get nothing
        // before that.
        ColumnGroup visibilityGroup = new ColumnGroup(visitNumberColumn, VISIBILITY_GROUP_STRING_KEY);
        visibilityGroup.add(visitNumberColumn);
        ((CustomizibleTableColumnsModel) getColumnModel()).addColumnGroup(visibilityGroup);

        // The visibility-difference column leads its own group the same way; it has no renderer
        // set here because its column class is VisibilityDifference, which has a default renderer
        // from the constructor.
        TableColumn topDeltaColumn = addColumn(this.notesColumn);
        ColumnGroup topDeltaGroup = new ColumnGroup(topDeltaColumn, TOP_DELTA_GROUP_STRING_KEY);
        topDeltaGroup.add(topDeltaColumn);
        ((CustomizibleTableColumnsModel) getColumnModel()).addColumnGroup(topDeltaGroup);


        // Competitor columns have to come after both groups are registered; only visible
        // competitors get columns.
        for (Competitor competitor : competitorsList) {
            if (competitor.isVisible()) {
                addCompetitorColumn(competitor);
            }
        }
        // Adds the column set of each engine in the project's list, each with a competitor column
        // per visible competitor in every group.
        for (SearchEngineType searchEngineType : useSearchEngineList.getList()) {
            addSearchEngineKeywordPositionColumns(searchEngineType, competitorsList);
        }

        // The ranking pages editor and renderer share one FoundUrlActionProvider, and the renderer
        // is made from the editor so a click on the drawn button reaches it.
        FoundUrlActionProvider foundUrl = new FoundUrlActionProvider(this);
        TableColumn rankingPages = addColumn(new RankingPagesColumn(this));
        ClickableRankingPagesTableCellEditor rc = new ClickableRankingPagesTableCellEditor(foundUrl, parentController);
        rankingPages.setCellEditor(rc);
        rankingPages.setCellRenderer(RankingPagesTableCellRenderer.createAppearing(foundUrl, rc));

        // One renderer instance is both handed to the column and set as its cell renderer.
        NumberCollectionTableCellRenderer numberCollectionTableCellRenderer = new NumberCollectionTableCellRenderer();
        addColumn(new NumberCollectionColumn(this, numberCollectionTableCellRenderer)).setCellRenderer(numberCollectionTableCellRenderer);

        ProviderCellRenderer providerCellRenderer = new ProviderCellRenderer(this);
        addColumn(new ProviderColumn(this, providerCellRenderer)).setCellRenderer(providerCellRenderer);

        addColumn(new ClicksColumn(this)).setCellRenderer(new ClicksTableCellRenderer());

        // The secondary positions column gets its own renderer instance rather than sharing the
        // first.
        NumberCollectionTableCellRenderer numberCollectionTableCellRenderer2 = new NumberCollectionTableCellRenderer();
        addColumn(new SecondaryNumberCollectionColumn(this, numberCollectionTableCellRenderer2)).setCellRenderer(numberCollectionTableCellRenderer2);

        // The landing page cell shows the clickable renderer when the cell is active and the plain
        // landing page renderer otherwise, with the assign action from the controller as click
        // target.
        TableColumn landingPageColumn = addColumn(new LandingPageColumn());
        LandingPageClickableTableCellEditor landingPageClickableTableCellEditor = new LandingPageClickableTableCellEditor(providerFinder.getThisProvider(AssignLandingPageActionProvider.class));
        LandingPageClickableTableCellRenderer landingPageClickableTableCellRenderer = new LandingPageClickableTableCellRenderer(landingPageClickableTableCellEditor);
        landingPageColumn.setCellRenderer(new ApearingClickableTableCellRenderer(landingPageClickableTableCellRenderer,new LandingPageTableCellRenderer(),true));
        landingPageColumn.setCellEditor(landingPageClickableTableCellEditor);

        // The keyword group column uses the editor made in the constructor, and its clickable
        // renderer is made from that same editor.
        TableColumn keywordGroupColumn = addColumn(new KeywordGroupColumn());
        KeywordGroupClickableTableCellRenderer keywordGroupClickableTableCellRenderer = new KeywordGroupClickableTableCellRenderer(this.keywordGroupEditor);
        keywordGroupColumn.setCellRenderer(new ApearingClickableTableCellRenderer(keywordGroupClickableTableCellRenderer, new KeywordGroupTableCellRenderer(),true));
        keywordGroupColumn.setCellEditor(this.keywordGroupEditor);
    }

    /**
     * Gives two fixed starting widths: 30 for the first entry and 350 for the keyword query
     * column.
     */
    @Override
    public List<IColumnsProperty> getDefaultColumnProperties() {
        List<IColumnsProperty> columnsProperties = new ArrayList(2);
        columnsProperties.add(new ImmutableColumnsProperty("", 30));
        columnsProperties.add(new ImmutableColumnsProperty(Keyword.PROPERTY_QUERY.getKey(), 350));
        return columnsProperties;
    }


    /**
     * Builds the columns of one engine without adding them to the table and stores them in
     * searchEngineColumns.
     */
    private SearchEngineColumns createSearchEngineColumns(SearchEngineType searchEngineType) {
        // Position, URL and old-position columns get the shared editors and renderers from the
        // constructor; their competitor columns later copy these.
        TableColumn positionColumn = createColumn(new SearchEnginePositionColumn(this, searchEngineType));
        positionColumn.setCellEditor(positionEditor);
        positionColumn.setCellRenderer(positionRenderer);

        TableColumn urlColumn = createColumn(new SearchEngineUrlColumn(this, searchEngineType));
        urlColumn.setCellEditor(foundUrlClickEditor);
        urlColumn.setCellRenderer(foundUrlClickRenderer);

        TableColumn dateColumn = createColumn(new SearchEngineDateColumn(searchEngineType));
        dateColumn.setCellRenderer(SimpleDateFormatTableCellRenderer.DATE_FORMAT.createTableCellRenderer());

        // Stays null for engines whose major type has no universal result support, so every caller
        // must check for null.
        TableColumn universalSearchTypeColumn = null;

        MajorType majorType = searchEngineType.getMajorType().getMajorType();

        if (MajorSearchEngineType.isUniversalResultSupport(majorType)) {
            universalSearchTypeColumn = createColumn(new UniversalSearchTypesColumn(UNIVERSAL_SEARCH_TYPES_STRING_KEY, searchEngineType));
            universalSearchTypeColumn.setCellRenderer(universalResultRenderer);
            universalSearchTypeColumn.setCellEditor(universalResultEditor);
        }

        TableColumn differenceColumn = createColumn(new SearchEngineDifferenceColumn(this, searchEngineType));

        TableColumn oldPositionColumn = createColumn(new SearchEngineOldPositionColumn(this, searchEngineType, new CompetitorsListProvider(this)));
        oldPositionColumn.setCellEditor(positionWithCompetitorsEditor);
        oldPositionColumn.setCellRenderer(positionRendererWithCompetitors);

        // Each engine gets its own keyword difficulty editor, which passes clicks to the
        // cellClickListener given to the constructor; the renderer shows the clickable form when
        // active and the plain form otherwise.
        TableColumn keywordDifficultyColumn = createColumn(new SearchEngineKeywordDifficultyColumn(searchEngineType));
        ClickableKeywordDifficultyTableCellEditor keywordDifficultyEditor = new ClickableKeywordDifficultyTableCellEditor(cellClickListener);
        ClickableKeywordDifficultyTableCellRenderer keywordDifficultyRenderer = new ClickableKeywordDifficultyTableCellRenderer(keywordDifficultyEditor);
        keywordDifficultyColumn.setCellRenderer(new ApearingClickableTableCellRenderer(
                keywordDifficultyRenderer,
                new KeywordDifficultyTableCellRenderer(),
                true
        ));
        keywordDifficultyColumn.setCellEditor(keywordDifficultyEditor);

        // The cache entry is replaced if one already existed for this engine.
        SearchEngineColumns searchEngineColumns = new SearchEngineColumns(urlColumn, positionColumn, dateColumn, differenceColumn, universalSearchTypeColumn, oldPositionColumn, keywordDifficultyColumn);
        this.searchEngineColumns.put(searchEngineType, searchEngineColumns);

        return searchEngineColumns;
    }

    /**
     * Adds an engine's columns, building them on first use and reusing the cached ones after a
     * removeSearchEngineKeywordPositionColumns call.
     */
    public void addSearchEngineKeywordPositionColumns(SearchEngineType searchEngineType, CompetitorsList competitors) {
        SearchEngineColumns searchEnginecolumns = searchEngineColumns.get(searchEngineType);

        if (searchEnginecolumns == null) {
            searchEnginecolumns = createSearchEngineColumns(searchEngineType);
        }

        // Each group header gets the engine's name appended by a supplier, so it follows the
        // engine's name when the header text is fetched.
        StringKey positionStringKey = POSITION_STRING_KEY.createExtension(new Fixed(STRINGS[5], new PositionKeyStorageProvider(this, searchEngineType)));
        StringKey url2 = FOUND_URLS_STRING_KEY.createExtension(new Fixed(STRINGS[6], new FoundUrlsKeyStorageProvider(this, searchEngineType)));
        StringKey url1stringKey = DIFFERENCE_STRING_KEY.createExtension(new Fixed(STRINGS[8], new DifferenceKeyStorageProvider(this, searchEngineType)));
        StringKey positionPercentKey = POSITION_PERCENT_STRING_KEY.createExtension(new Fixed(STRINGS[7], new OldPositionKeyStorageProvider(this, searchEngineType)));

        // The difference and old-position groups are named url1group and url2group is the
        // found-URL group; the names do not match their content.
        CompetitorColumnGroup positionGroup = new PositionColumnGroup(this, searchEngineType, searchEnginecolumns.getPositionColumn(), positionStringKey);
        CompetitorColumnGroup url1group = new DifferenceColumnGroup(this, searchEngineType, searchEnginecolumns.getDifferenceColumn(), url1stringKey);
        CompetitorColumnGroup url2group = new UrlColumnGroup(this, searchEngineType, searchEnginecolumns.getUrlColumn(), url2);
        CompetitorColumnGroup oldPositionGroup= new OldPositionColumnGroup(this, searchEngineType, searchEnginecolumns.getOldPositionColumn(), positionPercentKey);

        // Major columns are added in this order: found URL, position, date, difference, old
        // position; the universal and difficulty columns follow when present.
        addColumn(url2group.getMajorColumn());
        addColumn(positionGroup.getMajorColumn());
        addColumn(searchEnginecolumns.getDateColumn());
        addColumn(url1group.getMajorColumn());
        addColumn(oldPositionGroup.getMajorColumn());

        TableColumn universalSearchTypesColumn = searchEnginecolumns.getUniversalSearchTypesColumn();
        if (universalSearchTypesColumn != null) {
            addColumn(universalSearchTypesColumn);
        }

        TableColumn keywordDifficultyColumn = searchEnginecolumns.getKeywordDifficultyColumn();
        if (keywordDifficultyColumn != null) {
            addColumn(keywordDifficultyColumn);
        }

        ((CustomizibleTableColumnsModel) getColumnModel()).removeGroup(positionGroup);
        ((CustomizibleTableColumnsModel) getColumnModel()).removeGroup(url1group);
        ((CustomizibleTableColumnsModel) getColumnModel()).removeGroup(url2group);
        ((CustomizibleTableColumnsModel) getColumnModel()).removeGroup(oldPositionGroup);

        // A group's major column is added as a member before its competitor columns.
        positionGroup.add(positionGroup.getMajorColumn());
        url1group.add(url1group.getMajorColumn());
        url2group.add(url2group.getMajorColumn());
        oldPositionGroup.add(oldPositionGroup.getMajorColumn());

        // Only visible competitors get columns, one in each of the four groups, in list order.
        for (int i = 0; i < competitors.size(); i++) {
            Competitor competitor = competitors.get(i);
            if (competitor.isVisible()) {
                positionGroup.addCompetitor(competitor);
                url1group.addCompetitor(competitor);
                url2group.addCompetitor(competitor);
                oldPositionGroup.addCompetitor(competitor);
            }
        }

        ((CustomizibleTableColumnsModel) getColumnModel()).addColumnGroup(positionGroup);
        ((CustomizibleTableColumnsModel) getColumnModel()).addColumnGroup(url1group);
        ((CustomizibleTableColumnsModel) getColumnModel()).addColumnGroup(url2group);
        ((CustomizibleTableColumnsModel) getColumnModel()).addColumnGroup(oldPositionGroup);
    }

    /**
     * Removes an engine's columns and competitor columns but keeps its cache entry, so adding the
     * engine again reuses the same major columns.
     */
    public void removeSearchEngineKeywordPositionColumns(SearchEngineType searchEngineType) {
        SearchEngineColumns searchEngineColumns = this.searchEngineColumns.get(searchEngineType);

        // An engine that was never added has no cache entry, and the call does nothing.
        if (searchEngineColumns != null) {
            TableColumn url2Column = searchEngineColumns.getUrlColumn();
            TableColumn positionColumn = searchEngineColumns.getPositionColumn();
            TableColumn url1Column = searchEngineColumns.getDifferenceColumn();
            TableColumn oldPositionColumn = searchEngineColumns.getOldPositionColumn();

            // The groups are looked up before the major columns are removed, each by the
            // identifier of its major column.
            ColumnGroup url2ColumnGroup = ((CustomizibleTableColumnsModel) getColumnModel()).getGroupForMajorIdentifier((String) url2Column.getIdentifier());
            ColumnGroup positionColumnGroup = ((CustomizibleTableColumnsModel) getColumnModel()).getGroupForMajorIdentifier((String) positionColumn.getIdentifier());
            ColumnGroup url1ColumnGroup = ((CustomizibleTableColumnsModel) getColumnModel()).getGroupForMajorIdentifier((String) url1Column.getIdentifier());
            ColumnGroup oldPositionColumnGroup = ((CustomizibleTableColumnsModel) getColumnModel()).getGroupForMajorIdentifier((String) oldPositionColumn.getIdentifier());

            removeColumn(url2Column);
            removeColumn(positionColumn);
            removeColumn(searchEngineColumns.getDateColumn());
            removeColumn(url1Column);
            removeColumn(oldPositionColumn);

            TableColumn universalSearchTypesColumn = searchEngineColumns.getUniversalSearchTypesColumn();
            if (universalSearchTypesColumn != null) {
                removeColumn(universalSearchTypesColumn);
            }

            TableColumn keywordDifficultyColumn = searchEngineColumns.getKeywordDifficultyColumn();
            if (keywordDifficultyColumn != null) {
                removeColumn(keywordDifficultyColumn);
            }

            // Competitor columns and group registrations are removed after the engine's own
            // columns.
            removeColumnGroup(url2ColumnGroup);
            removeColumnGroup(positionColumnGroup);
            removeColumnGroup(url1ColumnGroup);
            removeColumnGroup(oldPositionColumnGroup);
        }
    }

    /**
     * Removes every non-major member through realRemoveColumn and then the group itself; the major
     * column stays in the table, so the caller has to remove it.
     */
    private void removeColumnGroup(ColumnGroup columnGroup) {
        for (TableColumn column: columnGroup.getColumns()) {
            if (!columnGroup.isMajorColumn(column)) {
                realRemoveColumn(column);
            }
        }
        columnGroup.clearNotMajor();
        ((CustomizibleTableColumnsModel) getColumnModel()).removeGroup(columnGroup);
    }

    /**
     * Returns the first non-major column whose model column belongs to the given competitor, or
     * null when the group has none; every non-major column must be a CompetitorTableColumn, or the
     * cast fails.
     */
    public TableColumn getCompetitorColumn(Competitor competitor, ColumnGroup columnGroup) {
        for (TableColumn column : columnGroup.getColumns()) {
            // Competitors are matched with equals, so an equal competitor object finds the column
            // just as the same instance would.
            if (!columnGroup.isMajorColumn(column) && ((CompetitorTableColumn) getCustomizibleTableModel().getColumn(column.getIdentifier())).getCompetitor().equals(competitor)) {
                return column;
            }
        }
        return null;
    }

    /**
     * Adds the competitor to every registered group other than the visibility and
     * visibility-difference groups, which must all be CompetitorColumnGroups; those two groups are
     * filled by addCompetitorColumn.
     */
    public void addCompetitorColumns(Competitor competitor) {
        for (ColumnGroup columnGroup : (Collection<ColumnGroup>) ((CustomizibleTableColumnsModel) getColumnModel()).getColumnGroups()) {
            Object identifier = columnGroup.getMajorColumn().getIdentifier();
            if (!identifier.equals(visitNumberColumn.getIdentifier()) && !identifier.equals(notesColumn.getIdentifier())) {
                ((CompetitorColumnGroup) columnGroup).addCompetitor(competitor);
            }
        }
        addCompetitorColumn(competitor);
    }

    /**
     * Removes the competitor's column from every group that has one; groups without such a column
     * are skipped.
     */
    public void removeCompetitorColumns(Competitor competitor) {
        for (ColumnGroup columnGroup : (Collection<ColumnGroup>) ((CustomizibleTableColumnsModel) getColumnModel()).getColumnGroups()) {
            TableColumn deleteCompetitorColumn = getCompetitorColumn(competitor, columnGroup);
            if (deleteCompetitorColumn != null) {
                // When the table is sorted by the column being removed, sorting moves to the
                // group's major column in the same direction first, so the sort never points at a
                // removed column.
                if (enableSorting && deleteCompetitorColumn.getIdentifier().equals(getWorkspace().getSortColumnIdentifier())) {
                    sortByColumn(columnGroup.getMajorColumn(), getWorkspace().isAscending());
                }

                columnGroup.remove(deleteCompetitorColumn);
                realRemoveColumn(deleteCompetitorColumn);
            }
        }
    }

    /**
     * Unlike removeSearchEngineKeywordPositionColumns, drops the cache entry and removes every
     * column through realRemoveColumn, so adding the engine again builds fresh columns.
     */
    public void removeCustomSearchEngineColumns(SearchEngineType customSearchEngineType) {

        SearchEngineColumns searchEngineColumns = this.searchEngineColumns.remove(customSearchEngineType);

        if (searchEngineColumns != null) {
            TableColumn url2Column = searchEngineColumns.getUrlColumn();
            TableColumn positionColumn = searchEngineColumns.getPositionColumn();
            TableColumn url1Column = searchEngineColumns.getDifferenceColumn();
            TableColumn oldPositionColumn = searchEngineColumns.getOldPositionColumn();

            // Groups are removed first, each only when one is registered for that major column,
            // and then the engine's own columns.
            for (TableColumn majorColumn : new TableColumn[] {url2Column, positionColumn, url1Column, oldPositionColumn}) {
                ColumnGroup columnGroup = ((CustomizibleTableColumnsModel) getColumnModel()).getGroupForMajorIdentifier((String) majorColumn.getIdentifier());
                if (columnGroup != null) {
                    removeColumnGroup(columnGroup);
                }
            }

            realRemoveColumn(url2Column);
            realRemoveColumn(positionColumn);
            realRemoveColumn(searchEngineColumns.getDateColumn());
            realRemoveColumn(url1Column);
            realRemoveColumn(oldPositionColumn);

            TableColumn universalSearchTypesColumn = searchEngineColumns.getUniversalSearchTypesColumn();
            if (universalSearchTypesColumn != null) {
                realRemoveColumn(universalSearchTypesColumn);
            }

            TableColumn keywordDifficultyColumn = searchEngineColumns.getKeywordDifficultyColumn();
            if (keywordDifficultyColumn != null) {
                realRemoveColumn(keywordDifficultyColumn);
            }

        }
    }

    /**
     * Adds the competitor's columns to the visibility and visibility-difference groups; both
     * groups must already be registered, or the lookup returns null and the add fails.
     */
    private void addCompetitorColumn(Competitor competitor) {
        UseSearchEngineListInfoProvider infoProvider = providerFinder.getProvider(UseSearchEngineListInfoProvider.class);

        String ownColumnIdentifier = this.visitNumberColumn.getIdentifier();
        ColumnGroup ownColumnGroup = ((CustomizibleTableColumnsModel) getColumnModel()).getGroupForMajorIdentifier(ownColumnIdentifier);
        TableColumn competitorColumn = addColumn(new CompetitorVisitNumberColumn(infoProvider, competitor));
        // The competitor's visibility column draws its cells with the same renderer as the site's
        // own visibility column.
        competitorColumn.setCellRenderer(ownColumnGroup.getMajorColumn().getCellRenderer());

        ownColumnGroup.add(competitorColumn);

        String competitorIdentifier = this.notesColumn.getIdentifier();
        ColumnGroup notesColumn = ((CustomizibleTableColumnsModel) getColumnModel()).getGroupForMajorIdentifier(competitorIdentifier);
        // The local notesColumn here is the visibility-difference group, found by the identifier
        // of the field this.notesColumn.
        notesColumn.add(addColumn(new CompetitorTopDeltaColumn(this, infoProvider, competitor)));
    }

    /**
     * Stores the new comparison and fires an update over the rows so every cell reads it again; no
     * columns change.
     */
    public void setCompareAgainst(CompareAgainst compareAgainst) {
        this.compareAgainst = compareAgainst;

        getCustomizibleTableModel().fireTableRowsUpdated(0, getModel().getRowCount());
    }

    /**
     * Returns the engine of the column at index i, or null for any column that is not a
     * SearchEngineKeywordPositionDataColumn.
     */
    public SearchEngineType getSearchEngineType(int i) {
        CustomizableTableColumn column = getCustomizableTableColumn(i);

        if (column instanceof SearchEngineKeywordPositionDataColumn) {
            return ((SearchEngineKeywordPositionDataColumn) column).getSearchEngineType();
        }

        return null;
    }

    /**
     * Returns the keyword that the table model holds at the given row index.
     */
    public Keyword getKeyword(int row) {
        return getCustomizibleTableModel().getRow(row);
    }

    /**
     * The project is stored before the columns are built, because column values and providers read
     * it; then the keyword list becomes the table data.
     */
    public void setData(RankTrackerProject project, Controller parent) {
        this.project = project;
        resetColumnModel(project, parent);
        getCustomizibleTableModel().setData(project.getKeywords().getKeywordsList());
    }

    /**
     * Starts from an empty cache, a new column model and a new table model, so every engine and
     * competitor column is built again by addDefaultColumns.
     */
    private void resetColumnModel(RankTrackerProject project, Controller parentController) {
        searchEngineColumns = new HashMap<SearchEngineType, SearchEngineColumns>();
        CustomizibleTableColumnsModel customizibleTableColumnsModel = new CustomizibleTableColumnsModel();
        CompetitorsList competitorsList = project.getCompetitorsList();
        // Grouping columns are shown only when the project's competitors list is visible.
        customizibleTableColumnsModel.setShowGroupingColumns(competitorsList.isVisible());
        setColumnModel(customizibleTableColumnsModel);
        setModel(new CustomizibleTableModel());
        addDefaultColumns(project.getUseSearchEngineList(), competitorsList, parentController);
    }

    /**
     * Rebuilds the columns while keeping the rows and the selection: the selection and list model
     * are taken before the models are replaced, the list model is put back, column properties are
     * applied and the selection is restored last.
     */
    public void reCreateTableColumns(RankTrackerProject project, Controller parentController) {
        Selection selection = storeSelection();
        CustomizibleListModel<Keyword> listModel = getCustomizibleTableModel().getListModel();
        resetColumnModel(project, parentController);
        getCustomizibleTableModel().setListModel(listModel);
        initColumnProperties();
        selection.restoreSelection();
    }

    /**
     * Rounds difference times 100 over searches times 30; for a difference of 15 and 5 searches
     * that gives 1500 / 150 = 10, and the two products are computed in int before the division.
     */
    private static int calculatePercent(int keywordPositionDifference, int searchesAmount) {
        // A zero searchesAmount makes the divisor 0.0, so the double quotient is infinite, or NaN
        // when the difference is also zero, before Math.round.
        return (int) Math.round((double) (keywordPositionDifference * 100) / (searchesAmount * 30));
    }

    /**
     * Holds the VisitNumberColumn made in the constructor; its identifier is how the visibility
     * group is found.
     */
    private FieldTableColumn<Keyword, Integer> visitNumberColumn;
    /**
     * Holds the TopDeltaColumn made in the constructor, whose identifier finds the
     * visibility-difference group.
     */
    private TopDeltaColumn notesColumn;
    private final KeywordGroupClickableTableCellEditor keywordGroupEditor;

	/**
	 * This is competitor's "Position" column
	 */
	public static class CompetitorPositionsColumn extends CompetitorKeywordColumn<KeywordPositionWrapper> implements SearchEngineTypeColumnInfoProvider {
	    /**
	     * The column's identifier is built from the position field's key, the competitor id and
	     * the engine type, so each competitor and engine pair gets its own identifier.
	     */
	    private CompetitorPositionsColumn(Competitor competitor, SearchEngineType searchEngineType) {
	        super(new KeywordPositionField<>(KeywordPosition.KEYWORD_POSITION_FIELD), competitor, searchEngineType, true);
	    }

	    /**
	     * Only cells that have a position are editable, so the click buttons react only where
	     * there is a position.
	     */
	    @Override
	    public boolean isCellEditable(Keyword row) {
	        return getValueAt(row) != null;
	    }

	    /**
	     * Copies the readable position description to the clipboard instead of the wrapper object.
	     */
	    @Override
	    protected String toClipboard(KeywordPositionWrapper fieldValue) {
	        return KeywordPosition.getPositionDescription(fieldValue);
	    }

	    /**
	     * The row is ignored; every cell of the column belongs to the one engine.
	     */
	    @Override
	    public SearchEngineType getSearchEngineType(int row) {
	        return getSearchEngineType();
	    }
	}

	// ---- lost inner classes of the older rank table ----

	public interface SearchEngineTypeColumnInfoProvider {
	    SearchEngineType getSearchEngineType(int row);
	}

	private static RankTrackerStringKey key(String key) {
	    return new RankTrackerStringKey(key);
	}

	/**
	 * Returns null for null; the multiple flag is true only when the position has more than one of
	 * its multiple positions, so a list of 2 gives true while a single entry or none gives false.
	 */
	private static KeywordPositionWrapper wrap(KeywordPosition position) {
	    return position == null ? null : new KeywordPositionWrapper(position.getPosition(), position.getSubPosition(), position.getSearchResultType(),
	            position.getMultiplePositions() != null && position.getMultiplePositions().size() > 1, position.getUrl(), position.getCheckDate());
	}

	/**
	 * Returns the list's current position, or null when there is no list.
	 */
	private static KeywordPosition lastPosition(com.calnobex.ranktracker.data.KeywordPositionsList positions) {
	    return positions == null ? null : positions.getPosition();
	}

	private static class KeywordValueField extends com.calnobex.commons.data.field.CalculatedTypeField<Keyword, Double> {
	    KeywordValueField(String key) {
	        super(key, null);
	    }

	    /**
	     * Returns null when the keyword has no KEI object.
	     */
	    @Override
	    public Double getObject(Keyword keyword) {
	        return keyword.getKEI() == null ? null : keyword.getKEI().getKEI();
	    }
	}

	/** A column of one search engine's data for each keyword. */
	private abstract static class SearchEngineColumn<V> extends CustomizableTableColumn<Keyword, V> implements SearchEngineKeywordPositionDataColumn {
	    private final SearchEngineType searchEngineType;

	    SearchEngineColumn(StringKey header, String id, SearchEngineType searchEngineType) {
	        super(header.createExtension(new Fixed("_SEName", searchEngineType::getName)), id + '_' + searchEngineType.getType());
	        this.searchEngineType = searchEngineType;
	    }

	    @Override
	    public SearchEngineType getSearchEngineType() {
	        return searchEngineType;
	    }

	    /**
	     * Reads the site's current position on this column's engine.
	     */
	    KeywordPosition getPosition(Keyword keyword) {
	        return keyword.getPosition(searchEngineType);
	    }
	}

	private static class SearchEnginePositionColumn extends SearchEngineColumn<KeywordPositionWrapper> {
	    SearchEnginePositionColumn(KeywordsTable table, SearchEngineType searchEngineType) {
	        super(POSITION_STRING_KEY, "rank", searchEngineType);
	    }

	    /**
	     * Wraps the current position so the composite renderer can tell single from multiple
	     * positions; a keyword without a position gives null.
	     */
	    @Override
	    public KeywordPositionWrapper getValueAt(Keyword keyword) {
	        return wrap(getPosition(keyword));
	    }

	    /**
	     * Editable only where there is a position, so the menu buttons react only on such cells.
	     */
	    @Override
	    public boolean isCellEditable(Keyword keyword) {
	        return getValueAt(keyword) != null;
	    }

	    /**
	     * Text for the cell is the position's readable description.
	     */
	    @Override
	    protected String toString(KeywordPositionWrapper value) {
	        return KeywordPosition.getPositionDescription(value);
	    }
	}

	private static class SearchEngineUrlColumn extends SearchEngineColumn<UnicodeURL> {
	    SearchEngineUrlColumn(KeywordsTable table, SearchEngineType searchEngineType) {
	        super(FOUND_URLS_STRING_KEY, "urlFound", searchEngineType);
	    }

	    /**
	     * Gives null when the keyword has no position on this engine, which also makes the cell
	     * not editable.
	     */
	    @Override
	    public UnicodeURL getValueAt(Keyword keyword) {
	        KeywordPosition position = getPosition(keyword);
	        return position == null ? null : position.getUrl();
	    }

	    @Override
	    public boolean isCellEditable(Keyword keyword) {
	        return getValueAt(keyword) != null;
	    }
	}

	private static class SearchEngineDateColumn extends SearchEngineColumn<java.util.Date> {
	    SearchEngineDateColumn(SearchEngineType searchEngineType) {
	        super(key("table.checkDate"), "checkDate", searchEngineType);
	    }

	    /**
	     * The check date of the current position, or null when there is none.
	     */
	    @Override
	    public java.util.Date getValueAt(Keyword keyword) {
	        KeywordPosition position = getPosition(keyword);
	        return position == null ? null : position.getCheckDate();
	    }
	}

	private static class UniversalSearchTypesColumn extends SearchEngineColumn<List> {
	    UniversalSearchTypesColumn(StringKey header, SearchEngineType searchEngineType) {
	        super(header, "universalSearchTypes", searchEngineType);
	    }

	    /**
	     * The search result types of the current position, or null when there is none; the cell is
	     * editable only when this is not null.
	     */
	    @Override
	    public List getValueAt(Keyword keyword) {
	        KeywordPosition position = getPosition(keyword);
	        return position == null ? null : position.getSearchResultTypes();
	    }

	    @Override
	    public boolean isCellEditable(Keyword keyword) {
	        return getValueAt(keyword) != null;
	    }
	}

	private static class SearchEngineDifferenceColumn extends SearchEngineColumn<TopDelta> {
	    private final KeywordsTable table;

	    SearchEngineDifferenceColumn(KeywordsTable table, SearchEngineType searchEngineType) {
	        super(DIFFERENCE_STRING_KEY, "difference", searchEngineType);
	        this.table = table;
	    }

	    /**
	     * Takes the keyword's positions on this engine and asks for the change against the table's
	     * current comparison, which is read on each call.
	     */
	    @Override
	    public TopDelta getValueAt(Keyword keyword) {
	        com.calnobex.ranktracker.data.KeywordPositionsList positions = keyword.getKeywordPositionsList(getSearchEngineType());
	        return positions == null ? null : positions.getTopDelta(table.compareAgainst);
	    }

	    @Override
	    protected String toString(TopDelta value) {
	        return TopDeltaColumnRenderer.getTopDeltaStr(value);
	    }
	}

	/** The position at the compared date, with the competitors' positions shown beside it. */
	private static class SearchEngineOldPositionColumn extends SearchEngineColumn<KeywordPositionWrapper> {
	    private final KeywordsTable table;

	    SearchEngineOldPositionColumn(KeywordsTable table, SearchEngineType searchEngineType, CompetitorsListProvider competitorsListProvider) {
	        super(POSITION_PERCENT_STRING_KEY, "oldPosition", searchEngineType);
	        this.table = table;
	    }

	    @Override
	    public KeywordPositionWrapper getValueAt(Keyword keyword) {
	        // Gives null when the keyword has no positions list on this engine.
	        com.calnobex.ranktracker.data.KeywordPositionsList positions = keyword.getKeywordPositionsList(getSearchEngineType());
	        return positions == null ? null : wrap(positions.getPosition(table.compareAgainst));
	    }

	    @Override
	    public boolean isCellEditable(Keyword keyword) {
	        return getValueAt(keyword) != null;
	    }
	}

	private static class SearchEngineKeywordDifficultyColumn extends com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.KeywordDifficultyColumn {
	    SearchEngineKeywordDifficultyColumn(SearchEngineType searchEngineType) {
	        super(searchEngineType);
	    }
	}

	/**
	 * Gives the project's competitors list at call time, so it follows the current project.
	 */
	private static class CompetitorsListProvider implements java.util.function.Supplier<CompetitorsList> {
	    private final KeywordsTable table;

	    CompetitorsListProvider(KeywordsTable table) {
	        this.table = table;
	    }

	    @Override
	    public CompetitorsList get() {
	        return table.project.getCompetitorsList();
	    }
	}

	/** The columns made for one search engine. */
	private static class SearchEngineColumns {
	    private final TableColumn urlColumn, positionColumn, dateColumn, differenceColumn, universalSearchTypesColumn, oldPositionColumn, keywordDifficultyColumn;

	    SearchEngineColumns(TableColumn urlColumn, TableColumn positionColumn, TableColumn dateColumn, TableColumn differenceColumn,
	            TableColumn universalSearchTypesColumn, TableColumn oldPositionColumn, TableColumn keywordDifficultyColumn) {
	        this.urlColumn = urlColumn;
	        this.positionColumn = positionColumn;
	        this.dateColumn = dateColumn;
	        this.differenceColumn = differenceColumn;
	        this.universalSearchTypesColumn = universalSearchTypesColumn;
	        this.oldPositionColumn = oldPositionColumn;
	        this.keywordDifficultyColumn = keywordDifficultyColumn;
	    }

	    TableColumn getUrlColumn() {
	        return urlColumn;
	    }

	    TableColumn getPositionColumn() {
	        return positionColumn;
	    }

	    TableColumn getDateColumn() {
	        return dateColumn;
	    }

	    TableColumn getDifferenceColumn() {
	        return differenceColumn;
	    }

	    TableColumn getUniversalSearchTypesColumn() {
	        return universalSearchTypesColumn;
	    }

	    TableColumn getOldPositionColumn() {
	        return oldPositionColumn;
	    }

	    TableColumn getKeywordDifficultyColumn() {
	        return keywordDifficultyColumn;
	    }
	}

	/** The engine's name for the header of a search engine column group. */
	private static class PositionKeyStorageProvider implements java.util.function.Supplier<String> {
	    private final SearchEngineType searchEngineType;

	    PositionKeyStorageProvider(KeywordsTable table, SearchEngineType searchEngineType) {
	        this.searchEngineType = searchEngineType;
	    }

	    @Override
	    public String get() {
	        return searchEngineType.getName();
	    }
	}

	private static class FoundUrlsKeyStorageProvider extends PositionKeyStorageProvider {
	    FoundUrlsKeyStorageProvider(KeywordsTable table, SearchEngineType searchEngineType) {
	        super(table, searchEngineType);
	    }
	}

	private static class DifferenceKeyStorageProvider extends PositionKeyStorageProvider {
	    DifferenceKeyStorageProvider(KeywordsTable table, SearchEngineType searchEngineType) {
	        super(table, searchEngineType);
	    }
	}

	private static class OldPositionKeyStorageProvider extends PositionKeyStorageProvider {
	    OldPositionKeyStorageProvider(KeywordsTable table, SearchEngineType searchEngineType) {
	        super(table, searchEngineType);
	    }
	}

	/** A competitor's data for one search engine, read off the competitor's last position. */
	public abstract static class CompetitorKeywordColumn<V> extends CustomizableTableColumn<Keyword, V> implements CompetitorTableColumn, SearchEngineKeywordPositionDataColumn {
	    private final TypifiedField<KeywordPosition, V> field;
	    private final Competitor competitor;
	    private final SearchEngineType searchEngineType;

	    protected CompetitorKeywordColumn(TypifiedField<KeywordPosition, V> field, Competitor competitor, SearchEngineType searchEngineType, boolean numeric) {
	        super(new com.calnobex.commons.localization.stringkey.FixedValueStringKey(competitor.getShortName()),
	                field.getKey() + "_competitor_" + competitor.getId() + '_' + searchEngineType.getType(),
	                numeric ? com.calnobex.commons.application.gui.ctable.column.ColumnType.NUMBER : com.calnobex.commons.application.gui.ctable.column.ColumnType.TEXT);
	        this.field = field;
	        this.competitor = competitor;
	        this.searchEngineType = searchEngineType;
	    }

	    /**
	     * Reads the field from the competitor's current position on this engine, giving null when
	     * there is no list or no position.
	     */
	    @Override
	    public V getValueAt(Keyword keyword) {
	        KeywordPosition position = lastPosition(keyword.getCompetitorKeywordPositionsList(competitor, searchEngineType));
	        return position == null ? null : field.getObject(position);
	    }

	    @Override
	    public Competitor getCompetitor() {
	        return competitor;
	    }

	    @Override
	    public SearchEngineType getSearchEngineType() {
	        return searchEngineType;
	    }
	}

	/** A column group of one search engine, with a column per visible competitor beside its own. */
	private abstract static class CompetitorColumnGroup extends ColumnGroup {
	    final KeywordsTable table;
	    final SearchEngineType searchEngineType;

	    CompetitorColumnGroup(KeywordsTable table, SearchEngineType searchEngineType, TableColumn majorColumn, StringKey header) {
	        super(majorColumn, header);
	        this.table = table;
	        this.searchEngineType = searchEngineType;
	    }

	    abstract CustomizableTableColumn<Keyword, ?> createCompetitorColumn(Competitor competitor);

	    /**
	     * Adds the competitor's column to the table, copies the major column's renderer and editor
	     * so its cells look and react the same, and then makes it a group member.
	     */
	    void addCompetitor(Competitor competitor) {
	        TableColumn column = table.addColumn(createCompetitorColumn(competitor));
	        column.setCellRenderer(getMajorColumn().getCellRenderer());
	        column.setCellEditor(getMajorColumn().getCellEditor());
	        add(column);
	    }
	}

	/**
	 * Gives each competitor a CompetitorPositionsColumn for the engine.
	 */
	private static class PositionColumnGroup extends CompetitorColumnGroup {
	    PositionColumnGroup(KeywordsTable table, SearchEngineType searchEngineType, TableColumn majorColumn, StringKey header) {
	        super(table, searchEngineType, majorColumn, header);
	    }

	    @Override
	    CustomizableTableColumn<Keyword, ?> createCompetitorColumn(Competitor competitor) {
	        return new CompetitorPositionsColumn(competitor, searchEngineType);
	    }
	}

	/**
	 * Gives each competitor a column with the URL of its current position.
	 */
	private static class UrlColumnGroup extends CompetitorColumnGroup {
	    UrlColumnGroup(KeywordsTable table, SearchEngineType searchEngineType, TableColumn majorColumn, StringKey header) {
	        super(table, searchEngineType, majorColumn, header);
	    }

	    @Override
	    CustomizableTableColumn<Keyword, ?> createCompetitorColumn(Competitor competitor) {
	        return new CompetitorKeywordColumn<UnicodeURL>(KeywordPosition.PROPERTY_URL, competitor, searchEngineType, false) {
	        };
	    }
	}

	/**
	 * The field's key makes the identifier; the getValueAt override reads the change against the
	 * table's compareAgainst instead of the position's own delta.
	 */
	private static class DifferenceColumnGroup extends CompetitorColumnGroup {
	    DifferenceColumnGroup(KeywordsTable table, SearchEngineType searchEngineType, TableColumn majorColumn, StringKey header) {
	        super(table, searchEngineType, majorColumn, header);
	    }

	    @Override
	    CustomizableTableColumn<Keyword, ?> createCompetitorColumn(Competitor competitor) {
	        // The field alone would return the delta stored on the position; getValueAt below
	        // replaces it for cell values.
	        return new CompetitorKeywordColumn<TopDelta>(new com.calnobex.commons.data.field.CalculatedTypeField<KeywordPosition, TopDelta>("topDelta", null) {
	            @Override
	            public TopDelta getObject(KeywordPosition position) {
	                return position.getTopDelta();
	            }
	        }, competitor, searchEngineType, true) {
	            @Override
	            public TopDelta getValueAt(Keyword keyword) {
	                // Null when the competitor has no positions list on this engine.
	                com.calnobex.ranktracker.data.KeywordPositionsList positions = keyword.getCompetitorKeywordPositionsList(getCompetitor(), getSearchEngineType());
	                return positions == null ? null : positions.getTopDelta(table.compareAgainst);
	            }
	        };
	    }
	}

	/**
	 * Extends the position group, but its competitor columns show the position at the compared
	 * measurement.
	 */
	private static class OldPositionColumnGroup extends PositionColumnGroup {
	    OldPositionColumnGroup(KeywordsTable table, SearchEngineType searchEngineType, TableColumn majorColumn, StringKey header) {
	        super(table, searchEngineType, majorColumn, header);
	    }

	    /** The competitor's position at the compared date. */
	    @Override
	    CustomizableTableColumn<Keyword, ?> createCompetitorColumn(Competitor competitor) {
	        return new CompetitorKeywordColumn<KeywordPositionWrapper>(new com.calnobex.commons.data.field.CalculatedTypeField<KeywordPosition, KeywordPositionWrapper>("oldPosition", null) {
	            @Override
	            public KeywordPositionWrapper getObject(KeywordPosition position) {
	                return wrap(position);
	            }
	        }, competitor, searchEngineType, true) {
	            @Override
	            public KeywordPositionWrapper getValueAt(Keyword keyword) {
	                // Reads the competitor's position at the table's comparison on each call,
	                // giving null when there is no positions list.
	                com.calnobex.ranktracker.data.KeywordPositionsList positions = keyword.getCompetitorKeywordPositionsList(getCompetitor(), getSearchEngineType());
	                return positions == null ? null : wrap(positions.getPosition(table.compareAgainst));
	            }
	        };
	    }
	}

	// cell editors and action providers

	/** The position cell's button: opens the keywords menu. */
	private static class PositionMenuProvider extends com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor {
	    private final JPopupMenu menu;

	    PositionMenuProvider(JPopupMenu menu) {
	        this.menu = menu;
	    }

	    @Override
	    protected com.calnobex.commons.gui.renderer.IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor) {
	        return new com.calnobex.commons.gui.renderer.ClickableTableCellRenderer(new com.calnobex.ranktracker.views.table.columns.PositionColumnRenderer(true), editor, new CommonsStringKey("table.menu.button"));
	    }

	    @Override
	    public void actionPerformed(javax.swing.JTable table, java.awt.event.ActionEvent e, int row, int column) {
	        showMenu(menu, table, row, column);
	    }
	}

	/**
	 * A row already in the selection is kept, so a multi-row selection survives; any other row
	 * becomes the only selected row before the menu opens.
	 */
	private static void showMenu(JPopupMenu menu, javax.swing.JTable table, int row, int column) {
	    if (!table.isRowSelected(row))
	        table.setRowSelectionInterval(row, row);
	    java.awt.Rectangle cell = table.getCellRect(row, column, false);
	    // The menu opens at the cell's left edge, just under it: for a cell at y 40 and height 20
	    // it appears at y 60.
	    menu.show(table, cell.x, cell.y + cell.height);
	}

	/**
	 * Opens the URL only when the cell value is a position wrapper that has a URL; any other value
	 * does nothing.
	 */
	private static void openFoundUrl(javax.swing.JTable table, int row, int column) {
	    Object value = table.getValueAt(row, column);
	    if (value instanceof KeywordPositionWrapper && ((KeywordPositionWrapper) value).getUrl() != null)
	        com.calnobex.commons.util.os.Platform.openURL(((KeywordPositionWrapper) value).getUrl());
	}

	/** A competitor's position cell: its button opens the page found. */
	private static class CompetitorPositionProvider extends PositionMenuProvider {
	    CompetitorPositionProvider(KeywordsTable table, Controller controller) {
	        super(null);
	    }

	    @Override
	    public void actionPerformed(javax.swing.JTable table, java.awt.event.ActionEvent e, int row, int column) {
	        openFoundUrl(table, row, column);
	    }
	}

	/** A cell of several positions: the first button opens the keywords menu, the second the page found. */
	private static class KeywordPositionMenuProvider extends com.calnobex.commons.gui.ctable.DoubleButtonTableCellEditor {
	    private final JPopupMenu menu;

	    KeywordPositionMenuProvider(Controller controller, JPopupMenu menu) {
	        this.menu = menu;
	    }

	    @Override
	    protected com.calnobex.commons.gui.ctable.IDoubleButtonTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor) {
	        // The double button renderer is built in its competitor-style form, as marked by the
	        // true flag.
	        return new com.calnobex.ranktracker.gui.MultiplePositionsDoubleButtonTableCellRenderer(editor, true);
	    }

	    /**
	     * The first button opens the keywords menu under the cell.
	     */
	    @Override
	    public void firstActionPerformed(com.calnobex.commons.gui.event.CellClickEvent event) {
	        showMenu(menu, event.getTable(), event.getRow(), event.getColumn());
	    }

	    /**
	     * The second button opens the page the position was found on.
	     */
	    @Override
	    public void secondActionPerformed(com.calnobex.commons.gui.event.CellClickEvent event) {
	        openFoundUrl(event.getTable(), event.getRow(), event.getColumn());
	    }
	}

	private static class MultiplePositionMenuProvider extends KeywordPositionMenuProvider {
	    MultiplePositionMenuProvider(KeywordsTable table, Controller controller, JPopupMenu menu) {
	        super(controller, menu);
	    }
	}

	/** A competitor's cell of several positions: both buttons open the page found. */
	private static class CompetitorKeywordPositionProvider extends KeywordPositionMenuProvider {
	    CompetitorKeywordPositionProvider(KeywordsTable table, Controller controller) {
	        super(controller, null);
	    }

	    @Override
	    public void firstActionPerformed(com.calnobex.commons.gui.event.CellClickEvent event) {
	        openFoundUrl(event.getTable(), event.getRow(), event.getColumn());
	    }
	}

	private static class CompetitorMultiplePositionProvider extends CompetitorKeywordPositionProvider {
	    CompetitorMultiplePositionProvider(KeywordsTable table, Controller controller) {
	        super(table, controller);
	    }
	}

	/** The universal results cell's button: opens the page found on that engine. */
	private static class UniversalResultActionProvider extends com.calnobex.commons.application.gui.ctable.editor.ClickableTableCellEditor {
	    private final KeywordsTable table;

	    UniversalResultActionProvider(KeywordsTable table, Controller controller) {
	        this.table = table;
	    }

	    @Override
	    protected com.calnobex.commons.gui.renderer.IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor editor) {
	        return new com.calnobex.commons.gui.renderer.ClickableTableCellRenderer(new javax.swing.table.DefaultTableCellRenderer(), editor, new CommonsStringKey("table.url.button"));
	    }

	    @Override
	    public void actionPerformed(javax.swing.JTable jTable, java.awt.event.ActionEvent e, int row, int column) {
	        // The row index goes straight to getKeyword and the column index to
	        // getSearchEngineType; nothing opens when there is no position or URL.
	        KeywordPosition position = table.getKeyword(row).getPosition(table.getSearchEngineType(column));
	        if (position != null && position.getUrl() != null)
	            com.calnobex.commons.util.os.Platform.openURL(position.getUrl());
	    }
	}

	/** Gives the found URL cells the keyword of a row and the project's www setting. */
	private static class FoundUrlActionProvider extends com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsTableLandingPageProvider {
	    FoundUrlActionProvider(KeywordsTable table) {
	        super(() -> table.project.getKeywords().getKeywordTrackingSettings().isWwwAndNotWwwTheSame(), table::getKeyword);
	    }
	}

	/** The group cell's button: hands the click to the controller's move-to-group action. */
	private static class KeywordGroupActionProvider implements com.calnobex.ranktracker.controllers.semanticcore.MoveToGroupActionProvider {
	    private final Controller controller;

	    KeywordGroupActionProvider(KeywordsTable table, Controller controller) {
	        this.controller = controller;
	    }

	    @Override
	    public void moveToGroup(com.calnobex.commons.gui.event.CellClickEvent e) {
	        // The event is passed on without change.
	        controller.getThisProvider(com.calnobex.ranktracker.controllers.semanticcore.MoveToGroupActionProvider.class).moveToGroup(e);
	    }
	}

	// keyword columns

	/** Visibility score of the keyword (of the competitor's site if given) on the engines, now or at the compared date. */
	private static int visibility(Keyword keyword, Competitor competitor, Iterable<SearchEngineType> searchEngineTypes, CompareAgainst compareAgainst) {
	    int score = 0;
	    for (SearchEngineType type : searchEngineTypes) {
	        com.calnobex.ranktracker.data.KeywordPositionsList positions = competitor == null ? keyword.getKeywordPositionsList(type) : keyword.getCompetitorKeywordPositionsList(competitor, type);
	        // A missing positions list and a missing position both add 0 to the score.
	        KeywordPosition position = positions == null ? null : compareAgainst == null ? positions.getPosition() : positions.getPosition(compareAgainst);
	        score += position == null ? 0 : com.calnobex.ranktracker.data.KeywordsUtil.getVisibilityScore(position.getPosition());
	    }
	    return score;
	}

	/** The keyword's visibility score on the project's engines. */
	private static class VisitNumberColumn extends FieldTableColumn<Keyword, Integer> {
	    VisitNumberColumn(KeywordsTable table, UseSearchEngineListInfoProvider infoProvider) {
	        super(new com.calnobex.commons.data.field.CalculatedTypeField<Keyword, Integer>("visibility", null) {
	            @Override
	            public Integer getObject(Keyword keyword) {
	                return visibility(keyword, null, infoProvider.getUseSearchEngineList(), null);
	            }
	        }, key("table.visibility"));
	    }
	}

	/**
	 * The competitor's visibility on the same engines, identified by the competitor id so every
	 * competitor gets a distinct column.
	 */
	private static class CompetitorVisitNumberColumn extends CustomizableTableColumn<Keyword, Integer> implements CompetitorTableColumn {
	    private final UseSearchEngineListInfoProvider infoProvider;
	    private final Competitor competitor;

	    CompetitorVisitNumberColumn(UseSearchEngineListInfoProvider infoProvider, Competitor competitor) {
	        super(new com.calnobex.commons.localization.stringkey.FixedValueStringKey(competitor.getShortName()), "visibility_competitor_" + competitor.getId());
	        this.infoProvider = infoProvider;
	        this.competitor = competitor;
	    }

	    @Override
	    public Integer getValueAt(Keyword keyword) {
	        return visibility(keyword, competitor, infoProvider.getUseSearchEngineList(), null);
	    }

	    @Override
	    public Competitor getCompetitor() {
	        return competitor;
	    }
	}

	/** The change of the visibility score since the compared date. */
	private static class TopDeltaColumn extends CustomizableTableColumn<Keyword, VisibilityDifference> {
	    final KeywordsTable table;
	    final UseSearchEngineListInfoProvider infoProvider;

	    TopDeltaColumn(KeywordsTable table, UseSearchEngineListInfoProvider infoProvider) {
	        this(table, infoProvider, key("table.visibilityDifference"), "visibilityDifference");
	    }

	    TopDeltaColumn(KeywordsTable table, UseSearchEngineListInfoProvider infoProvider, StringKey header, String identifier) {
	        super(header, identifier);
	        this.table = table;
	        this.infoProvider = infoProvider;
	    }

	    /**
	     * Null means the site's own positions; the competitor subclass overrides this to return
	     * its competitor.
	     */
	    Competitor getCompetitorOrNull() {
	        return null;
	    }

	    @Override
	    public VisibilityDifference getValueAt(Keyword keyword) {
	        List<SearchEngineType> types = infoProvider.getUseSearchEngineList();
	        return new VisibilityDifference(visibility(keyword, getCompetitorOrNull(), types, null) - visibility(keyword, getCompetitorOrNull(), types, table.compareAgainst));
	    }

	    /**
	     * Reporting VisibilityDifference lets the default renderer for that class, set in the
	     * constructor, draw these cells.
	     */
	    @Override
	    public Class<?> getColumnClass() {
	        return VisibilityDifference.class;
	    }
	}

	/**
	 * Identifier and header come from the competitor, and values come from the competitor's
	 * positions through getCompetitorOrNull.
	 */
	private static class CompetitorTopDeltaColumn extends TopDeltaColumn implements CompetitorTableColumn {
	    private final Competitor competitor;

	    CompetitorTopDeltaColumn(KeywordsTable table, UseSearchEngineListInfoProvider infoProvider, Competitor competitor) {
	        super(table, infoProvider, new com.calnobex.commons.localization.stringkey.FixedValueStringKey(competitor.getShortName()), "visibilityDifference_competitor_" + competitor.getId());
	        this.competitor = competitor;
	    }

	    @Override
	    Competitor getCompetitorOrNull() {
	        return competitor;
	    }

	    @Override
	    public Competitor getCompetitor() {
	        return competitor;
	    }
	}

	private static class VisitNumberSumColumn extends FieldTableColumn<Keyword, Integer> {
	    VisitNumberSumColumn(KeywordsTable table, TypifiedField<Keyword, Integer> field, StringKey header, boolean mandatory) {
	        super(field, header, mandatory);
	    }
	}

	private static class NotesColumn extends FieldTableColumn<Keyword, String> {
	    NotesColumn(KeywordsTable table, TypifiedField<Keyword, String> field, StringKey header, boolean mandatory) {
	        super(field, header, mandatory);
	    }

	    /**
	     * Notes can be edited in every row, even where the field is empty.
	     */
	    @Override
	    public boolean isCellEditable(Keyword keyword) {
	        return true;
	    }

	    @Override
	    public void setValueAt(Keyword keyword, String value) {
	        keyword.setNotes(value);
	    }
	}

	/** The keyword's tags, edited as one comma-separated line. */
	private static class TagsColumn extends FieldTableColumn<Keyword, String> {
	    /**
	     * The raw cast lets a field declared on a supertype of Keyword serve a column of Keyword
	     * rows.
	     */
	    @SuppressWarnings({"unchecked", "rawtypes"})
	    TagsColumn(KeywordsTable table, TypifiedField<? super Keyword, String> field, StringKey header, boolean mandatory) {
	        super((TypifiedField) field, header, mandatory);
	    }

	    @Override
	    public boolean isCellEditable(Keyword keyword) {
	        return true;
	    }

	    /**
	     * The edited line is split into separate tags before it is stored on the keyword.
	     */
	    @Override
	    public void setValueAt(Keyword keyword, String value) {
	        keyword.setTags(com.calnobex.commons.util.StringUtil.splitTagsLine(value));
	    }
	}

	private static class BounceRateColumn extends CustomizableTableColumn<Keyword, Double> {
	    BounceRateColumn() {
	        super(key("table.bounceRate"), "bounceRate");
	    }

	    /**
	     * The keyword must have a visits object, since this reads its bounce rate directly.
	     */
	    @Override
	    public Double getValueAt(Keyword keyword) {
	        return keyword.getKeywordVisits().getBounceRate();
	    }
	}

	private static class EstimatedTrafficColumn extends com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.TrafficColumn {
	    EstimatedTrafficColumn(KeywordsTable table) {
	    }
	}

	/** The keyword's searches by month, in month order. */
	private static class TrendColumn extends CustomizableTableColumn<Keyword, Collection<Long>> {
	    TrendColumn() {
	        super(key("table.trend"), "trend");
	    }

	    /**
	     * Copies the monthly map into a TreeMap, so the values come out in ascending key order;
	     * each call builds a new copy.
	     */
	    @Override
	    public Collection<Long> getValueAt(Keyword keyword) {
	        return new java.util.TreeMap<>(keyword.getLocalMonthlySearchesMap()).values();
	    }
	}

	private static class ReachColumn extends com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.ReachTableColumn {
	}

	private static class ClicksColumn extends com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.ClicksTableColumn {
	    ClicksColumn(KeywordsTable table) {
	    }
	}

	/** The pages of the site found for the keyword on the project's engines. */
	private static class RankingPagesColumn extends CustomizableTableColumn<Keyword, java.util.LinkedHashSet<UnicodeURL>> {
	    private final KeywordsTable table;

	    RankingPagesColumn(KeywordsTable table) {
	        super(key("table.rankingPages"), "rankingPages");
	        this.table = table;
	    }

	    /**
	     * A LinkedHashSet keeps the order in which engines first found each URL and drops
	     * duplicates, so a page found on two engines is listed once.
	     */
	    @Override
	    public java.util.LinkedHashSet<UnicodeURL> getValueAt(Keyword keyword) {
	        java.util.LinkedHashSet<UnicodeURL> urls = new java.util.LinkedHashSet<>();
	        for (SearchEngineType type : table.project.getUseSearchEngineList()) {
	            KeywordPosition position = keyword.getPosition(type);
	            if (position != null && position.getUrl() != null)
	                urls.add(position.getUrl());
	        }
	        return urls;
	    }

	    /**
	     * The cell is editable only when at least one engine found a URL.
	     */
	    @Override
	    public boolean isCellEditable(Keyword keyword) {
	        return !getValueAt(keyword).isEmpty();
	    }
	}

	/** The keyword's positions on the project's engines (at the compared date in the secondary column). */
	private static class NumberCollectionColumn extends CustomizableTableColumn<Keyword, Collection<Integer>> {
	    final KeywordsTable table;

	    NumberCollectionColumn(KeywordsTable table, TableCellRenderer renderer) {
	        this(table, key("table.positions"), "positions");
	    }

	    NumberCollectionColumn(KeywordsTable table, StringKey header, String identifier) {
	        super(header, identifier);
	        this.table = table;
	    }

	    /**
	     * Null means the current position; the secondary column overrides this with the table's
	     * comparison.
	     */
	    CompareAgainst getCompareAgainst() {
	        return null;
	    }

	    /**
	     * Engines without a position are skipped, so the list can hold fewer numbers than there
	     * are engines and does not say which number came from which engine.
	     */
	    @Override
	    public Collection<Integer> getValueAt(Keyword keyword) {
	        List<Integer> positions = new ArrayList<>();
	        for (SearchEngineType type : table.project.getUseSearchEngineList()) {
	            com.calnobex.ranktracker.data.KeywordPositionsList list = keyword.getKeywordPositionsList(type);
	            KeywordPosition position = list == null ? null : getCompareAgainst() == null ? list.getPosition() : list.getPosition(getCompareAgainst());
	            if (position != null)
	                positions.add(position.getPosition());
	        }
	        return positions;
	    }
	}

	private static class SecondaryNumberCollectionColumn extends NumberCollectionColumn {
	    SecondaryNumberCollectionColumn(KeywordsTable table, TableCellRenderer renderer) {
	        super(table, key("table.oldPositions"), "oldPositions");
	    }

	    /**
	     * Reads the table's comparison on every call.
	     */
	    @Override
	    CompareAgainst getCompareAgainst() {
	        return table.compareAgainst;
	    }
	}

	/** The engines the keyword was found on. */
	private static class ProviderColumn extends CustomizableTableColumn<Keyword, List<SearchEngineType>> {
	    private final KeywordsTable table;

	    ProviderColumn(KeywordsTable table, TableCellRenderer renderer) {
	        super(key("table.searchEngines"), "searchEngines");
	        this.table = table;
	    }

	    /**
	     * Lists, in project order, the engines on which the keyword has a current position.
	     */
	    @Override
	    public List<SearchEngineType> getValueAt(Keyword keyword) {
	        List<SearchEngineType> types = new ArrayList<>();
	        for (SearchEngineType type : table.project.getUseSearchEngineList())
	            if (keyword.getPosition(type) != null)
	                types.add(type);
	        return types;
	    }
	}

	// cell renderers

	private static class NumberRenderer extends javax.swing.table.DefaultTableCellRenderer {
	    NumberRenderer() {
	        setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
	    }
	}

	private static class VisitNumberSumTableCellRenderer extends NumberRenderer {
	}

	private static class VisitNumberTableCellRenderer extends NumberRenderer {
	    VisitNumberTableCellRenderer(UseSearchEngineListInfoProvider infoProvider) {
	    }
	}

	private static class VisibilityDifferenceTableCellRenderer extends com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer.VisibilityDifferenceColumnRenderer {
	}

	private static class TrendTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
	    /**
	     * Joins the values with single spaces, for example 10, 20 and 30 become "10 20 30"; null
	     * gives empty text.
	     */
	    @Override
	    protected void setValue(Object value) {
	        setText(value == null ? "" : ((Collection<?>) value).stream().map(String::valueOf).collect(java.util.stream.Collectors.joining(" ")));
	    }
	}

	private static class ReachTableCellRenderer extends NumberRenderer {
	    /**
	     * The value must be a Double; null gives empty text.
	     */
	    @Override
	    protected void setValue(Object value) {
	        setText(value == null ? "" : com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.renderer.ReachTableCellRenderer.formatReach((Double) value));
	    }
	}

	private static class CompetitionTableCellRenderer extends com.calnobex.ranktracker.gui.CompetitionTableCellRenderer {
	    CompetitionTableCellRenderer(KeywordsTable table) {
	    }
	}

	private static class NotesTableCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
	    NotesTableCellRenderer(KeywordsTable table) {
	    }

	    /**
	     * The full note is also shown as a tooltip, and a null or empty note gives no tooltip.
	     */
	    @Override
	    protected void setValue(Object value) {
	        super.setValue(value);
	        setToolTipText(value == null || value.toString().isEmpty() ? null : value.toString());
	    }
	}

	private static class ProviderCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
	    ProviderCellRenderer(KeywordsTable table) {
	    }

	    /**
	     * Shows the engine names joined with ", "; a null value gives empty text.
	     */
	    @Override
	    protected void setValue(Object value) {
	        setText(value == null ? "" : ((List<?>) value).stream().map(t -> ((SearchEngineType) t).getName()).collect(java.util.stream.Collectors.joining(", ")));
	    }
	}
}
