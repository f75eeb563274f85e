package com.calnobex.ranktracker.views;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.ctable.ImmutableColumnsProperty;
import com.calnobex.commons.application.gui.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.TagsTableCellEditor;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable$Selection;
import com.calnobex.commons.application.gui.ctable.ApearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizibleListModel;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableColumnsModel;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.renderer.BounceRateTableCellRenderer;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.gui.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.NotesCellEditor;
import com.calnobex.commons.gui.NumberCollectionTableCellRenderer;
import com.calnobex.commons.gui.TagsTableCellRenderer;
import com.calnobex.commons.gui.ctable.SimpleDateFormatTableCellRenderer;
import com.calnobex.commons.gui.ctable.grouping.ColumnGroup;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.io.searchengine.searchengines.SearchEnginePagination$PerPage;
import com.calnobex.commons.io.searchengine.searchengines.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.MajorSearchEngineType$MajorType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage$Fixed;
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
import com.calnobex.ranktracker.data.TopDelta;
import com.calnobex.ranktracker.data.VisibilityDifference;
import com.calnobex.ranktracker.gui.ApearingClickablePositionTableCellRenderer;
import com.calnobex.ranktracker.gui.AppearingClickableFoundedUrlTableCellRenderer;
import com.calnobex.ranktracker.gui.AppearingDoubleClickablePositionTableCellRenderer;
import com.calnobex.ranktracker.gui.ClickableFoundedUrlTableCellEditor;
import com.calnobex.ranktracker.gui.ClickableRankingPagesTableCellEditor;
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
import com.calnobex.ranktracker.views.semanticcore.columns.LandingPageColumn;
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
    public static final RankTrackerStringKey POSITION_STRING_KEY;
    public static final RankTrackerStringKey FOUND_URLS_STRING_KEY;
    private static final RankTrackerStringKey POSITION_PERCENT_STRING_KEY;
    private static final RankTrackerStringKey UNIVERSAL_SEARCH_TYPES_STRING_KEY;
    private static final RankTrackerStringKey COLUMN_TITLE_STRING_KEY;
    private static final RankTrackerStringKey DIFFERENCE_STRING_KEY;
    private static final RankTrackerStringKey SUBCOLUMN_TITLE_STRING_KEY;
    private static final RankTrackerStringKey VISIBILITY_GROUP_STRING_KEY;
    private static final RankTrackerStringKey TOP_DELTA_GROUP_STRING_KEY;
    private static final TypifiedField<Keyword, Double> KEYWORD_VALUE_FIELD;
    private static final String[] STRINGS;

    // Decodes the obfuscated string table and builds the string keys from it
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int keyChar;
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
            decoded[index] = new String(chars).intern();
        }
        STRINGS = decoded;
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

    private Map<SearchEngineType, SearchEngineColumns> searchEngineColumns = new HashMap<SearchEngineType, SearchEngineColumns>();

    private CompareAgainst compareAgainst = CompareAgainst.PREVIOUS_MEASUREMENT;

    private TableCellRenderer positionRenderer;
    private TableCellRenderer positionRendererWithCompetitors;
    private TableCellEditor positionWithCompetitorsEditor;
    private TableCellEditor positionEditor;
    private TableCellRenderer otherPositionRenderer;
    private TableCellEditor otherPositionEditor;

    private TableCellRenderer foundUrlRenderer;
    private TableCellEditor foundUrlEditor;

    private TableCellRenderer universalResultRenderer;
    private TableCellEditor universalResultEditor;

    private TableCellRenderer foundUrlClickRenderer;
    private TableCellEditor foundUrlClickEditor;

    private ProviderFinder providerFinder;
    private CellClickListener cellClickListener;

    private RankTrackerProject project;


    public KeywordsTable(Controller keywordsTableController, JPopupMenu keywordsMenu, CellClickListener cellClickListener) {
        super(true, new CustomizibleTableModel(), true);

        this.providerFinder = keywordsTableController;
        this.cellClickListener = cellClickListener;

        ClickableURLTableCellEditor urlEditor = new ClickableURLTableCellEditor(keywordsTableController);
        setDefaultEditor(UnicodeURL.class, urlEditor);

        setDefaultRenderer(UnicodeURL.class, new ApearingClickableURLTableCellRenderer(urlEditor));
        setDefaultRenderer(TopDelta.class, new TopDeltaColumnRenderer());
        setDefaultRenderer(VisibilityDifference.class, new VisibilityDifferenceTableCellRenderer());

        PositionMenuProvider single = new PositionMenuProvider(keywordsMenu);
        CompetitorPositionProvider competitorSingle = new CompetitorPositionProvider(this, keywordsTableController);

        ApearingClickablePositionTableCellRenderer singleClickableRenderer = new ApearingClickablePositionTableCellRenderer(single);
        ApearingClickablePositionTableCellRenderer competitorSingleClickableRenderer = new ApearingClickablePositionTableCellRenderer(competitorSingle, true);

        KeywordPositionMenuProvider single2 = new KeywordPositionMenuProvider(keywordsTableController, keywordsMenu);
        CompetitorKeywordPositionProvider competitorSingle2 = new CompetitorKeywordPositionProvider(this, keywordsTableController);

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

        MultiplePositionMenuProvider other = new MultiplePositionMenuProvider(this, keywordsTableController, keywordsMenu);
        otherPositionRenderer = new PositionsCompositeTableCellRenderer(
                singleClickableRenderer,
                new AppearingDoubleClickablePositionTableCellRenderer(
                        other
                )
        );
        otherPositionEditor = new PositionsCompositeTableCellEditor(single, other);

        CompetitorMultiplePositionProvider otherCompetitor = new CompetitorMultiplePositionProvider(this, keywordsTableController);
        foundUrlRenderer = new PositionsCompositeTableCellRenderer(
                competitorSingleClickableRenderer,
                new AppearingDoubleClickablePositionTableCellRenderer(
                        otherCompetitor, true
                )
        );
        foundUrlEditor = new PositionsCompositeTableCellEditor(competitorSingle, otherCompetitor);

        UseSearchEngineListInfoProvider infoProvider = (UseSearchEngineListInfoProvider) keywordsTableController.getProvider(UseSearchEngineListInfoProvider.class);
        visitNumberColumn = new VisitNumberColumn(this, infoProvider);
        notesColumn = new TopDeltaColumn(this, infoProvider);

        universalResultEditor = new UniversalResultActionProvider(this, keywordsTableController);
        universalResultRenderer = new ClickableUniversalResultTypeCellRenderer(universalResultEditor);

        FoundUrlActionProvider foundUrl =  new FoundUrlActionProvider(this);
        foundUrlClickEditor = new ClickableFoundedUrlTableCellEditor(foundUrl, keywordsTableController);
        foundUrlClickRenderer = new AppearingClickableFoundedUrlTableCellRenderer(foundUrl, foundUrlClickEditor);

        KeywordGroupActionProvider keywordGroupActionProvider = new KeywordGroupActionProvider(this, keywordsTableController);

        keywordGroupEditor = new KeywordGroupClickableTableCellEditor(keywordGroupActionProvider);
    }

    private SearchEnginePagination$PerPage getPerPage2() {
        return project.getKeywords().getKeywordTrackingSettings().getPerPage();
    }

    private ISearchEngineSettings createSearchEngineSettings(ApplicationControllerImpl applicationController) {
        return new SearchEngineSettings(applicationController.getParameters().getSearchEngineHumanEmulationStrategy(), new SearchEnginesAPIKeys(null), project);
    }

    /**
     * Configure default columns
     */
    private void addDefaultColumns(UseSearchEngineList useSearchEngineList, CompetitorsList competitorsList, Controller parentController) {
        addColumn(new FieldTableColumn(Keyword.PROPERTY_QUERY, new RankTrackerStringKey(STRINGS[4]), true)).setCellRenderer(new KeywordQueryTableCellRenderer());
        addColumn(new FieldTableColumn(Keyword.QUERY_LENGTH_FIELD, new RankTrackerStringKey(STRINGS[1]), true));

        addColumn(new EntranceDateTableColumn()).setCellRenderer(SimpleDateFormatTableCellRenderer.DATE_TIME_FORMAT.createTableCellRenderer());
        addColumn(new SearchNumTableColumn()).setCellRenderer(new SearchNumberColumnRenderer());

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

        TableColumn notesColumn = addColumn(new NotesColumn(this, Keyword.PROPERTY_KEY_NOTES, new RankTrackerStringKey(STRINGS[0]), false));
        notesColumn.setCellRenderer(new NotesTableCellRenderer(this));
        notesColumn.setCellEditor(new NotesCellEditor());

        TableColumn tagsColumn = addColumn(new TagsColumn(this, AbstractKeyword.TAGS_FIELD, new CommonsStringKey(STRINGS[2]), false));
        tagsColumn.setCellRenderer(new TagsTableCellRenderer());
        tagsColumn.setCellEditor(new TagsTableCellEditor(providerFinder));

        UseSearchEngineListInfoProvider infoProvider = (UseSearchEngineListInfoProvider) providerFinder.getProvider(UseSearchEngineListInfoProvider.class);

        TableColumn visitNumberColumn = addColumn(this.visitNumberColumn);
        visitNumberColumn.setCellRenderer(new VisitNumberTableCellRenderer(infoProvider));
        ColumnGroup visibilityGroup = new ColumnGroup(visitNumberColumn, VISIBILITY_GROUP_STRING_KEY);
        visibilityGroup.add(visitNumberColumn);
        ((CustomizibleTableColumnsModel) getColumnModel()).addColumnGroup(visibilityGroup);

        TableColumn topDeltaColumn = addColumn(this.notesColumn);
        ColumnGroup topDeltaGroup = new ColumnGroup(topDeltaColumn, TOP_DELTA_GROUP_STRING_KEY);
        topDeltaGroup.add(topDeltaColumn);
        ((CustomizibleTableColumnsModel) getColumnModel()).addColumnGroup(topDeltaGroup);


        for (Competitor competitor : competitorsList) {
            if (competitor.isVisible()) {
                addCompetitorColumn(competitor);
            }
        }
        for (SearchEngineType searchEngineType : useSearchEngineList.getList()) {
            addSearchEngineKeywordPositionColumns(searchEngineType, competitorsList);
        }

        FoundUrlActionProvider foundUrl = new FoundUrlActionProvider(this);
        TableColumn rankingPages = addColumn(new RankingPagesColumn(this));
        ClickableRankingPagesTableCellEditor rc = new ClickableRankingPagesTableCellEditor(foundUrl, parentController);
        rankingPages.setCellEditor(rc);
        rankingPages.setCellRenderer(RankingPagesTableCellRenderer.createAppearing(foundUrl, rc));

        NumberCollectionTableCellRenderer numberCollectionTableCellRenderer = new NumberCollectionTableCellRenderer();
        addColumn(new NumberCollectionColumn(this, numberCollectionTableCellRenderer)).setCellRenderer(numberCollectionTableCellRenderer);

        ProviderCellRenderer providerCellRenderer = new ProviderCellRenderer(this);
        addColumn(new ProviderColumn(this, providerCellRenderer)).setCellRenderer(providerCellRenderer);

        addColumn(new ClicksColumn(this)).setCellRenderer(new ClicksTableCellRenderer());

        NumberCollectionTableCellRenderer numberCollectionTableCellRenderer2 = new NumberCollectionTableCellRenderer();
        addColumn(new SecondaryNumberCollectionColumn(this, numberCollectionTableCellRenderer2)).setCellRenderer(numberCollectionTableCellRenderer2);

        TableColumn landingPageColumn = addColumn(new LandingPageColumn());
        LandingPageClickableTableCellEditor landingPageClickableTableCellEditor = new LandingPageClickableTableCellEditor((AssignLandingPageActionProvider) providerFinder.getThisProvider(AssignLandingPageActionProvider.class));
        LandingPageClickableTableCellRenderer landingPageClickableTableCellRenderer = new LandingPageClickableTableCellRenderer(landingPageClickableTableCellEditor);
        landingPageColumn.setCellRenderer(new ApearingClickableTableCellRenderer(landingPageClickableTableCellRenderer,new LandingPageTableCellRenderer(),true));
        landingPageColumn.setCellEditor(landingPageClickableTableCellEditor);

        TableColumn keywordGroupColumn = addColumn(new KeywordGroupColumn());
        KeywordGroupClickableTableCellRenderer keywordGroupClickableTableCellRenderer = new KeywordGroupClickableTableCellRenderer(this.keywordGroupEditor);
        keywordGroupColumn.setCellRenderer(new ApearingClickableTableCellRenderer(keywordGroupClickableTableCellRenderer, new KeywordGroupTableCellRenderer(),true));
        keywordGroupColumn.setCellEditor(this.keywordGroupEditor);
    }

    @Override
    public List<IColumnsProperty> getDefaultColumnProperties() {
        List<IColumnsProperty> columnsProperties = new ArrayList(2);
        columnsProperties.add(new ImmutableColumnsProperty("", 30));
        columnsProperties.add(new ImmutableColumnsProperty(Keyword.PROPERTY_QUERY.getKey(), 350));
        return columnsProperties;
    }


    private SearchEngineColumns createSearchEngineColumns(SearchEngineType searchEngineType) {
        TableColumn positionColumn = createColumn(new SearchEnginePositionColumn(this, searchEngineType));
        positionColumn.setCellEditor(positionEditor);
        positionColumn.setCellRenderer(positionRenderer);

        TableColumn urlColumn = createColumn(new SearchEngineUrlColumn(this, searchEngineType));
        urlColumn.setCellEditor(foundUrlClickEditor);
        urlColumn.setCellRenderer(foundUrlClickRenderer);

        TableColumn dateColumn = createColumn(new SearchEngineDateColumn(searchEngineType));
        dateColumn.setCellRenderer(SimpleDateFormatTableCellRenderer.DATE_FORMAT.createTableCellRenderer());

        TableColumn universalSearchTypeColumn = null;

        MajorSearchEngineType$MajorType majorType = searchEngineType.getMajorType().getMajorType();

        if (MajorSearchEngineType.isUniversalResultSupport(majorType)) {
            universalSearchTypeColumn = createColumn(new UniversalSearchTypesColumn(UNIVERSAL_SEARCH_TYPES_STRING_KEY, searchEngineType));
            universalSearchTypeColumn.setCellRenderer(universalResultRenderer);
            universalSearchTypeColumn.setCellEditor(universalResultEditor);
        }

        TableColumn differenceColumn = createColumn(new SearchEngineDifferenceColumn(this, searchEngineType));

        TableColumn oldPositionColumn = createColumn(new SearchEngineOldPositionColumn(this, searchEngineType, new CompetitorsListProvider(this)));
        oldPositionColumn.setCellEditor(positionWithCompetitorsEditor);
        oldPositionColumn.setCellRenderer(positionRendererWithCompetitors);

        TableColumn keywordDifficultyColumn = addColumn(new SearchEngineKeywordDifficultyColumn(searchEngineType));
        ClickableKeywordDifficultyTableCellEditor keywordDifficultyEditor = new ClickableKeywordDifficultyTableCellEditor(cellClickListener);
        ClickableKeywordDifficultyTableCellRenderer keywordDifficultyRenderer = new ClickableKeywordDifficultyTableCellRenderer(keywordDifficultyEditor);
        keywordDifficultyColumn.setCellRenderer(new ApearingClickableTableCellRenderer(
                keywordDifficultyRenderer,
                new KeywordDifficultyTableCellRenderer(),
                true
        ));
        keywordDifficultyColumn.setCellEditor(keywordDifficultyEditor);

        SearchEngineColumns searchEngineColumns = new SearchEngineColumns(urlColumn, positionColumn, dateColumn, differenceColumn, universalSearchTypeColumn, oldPositionColumn, keywordDifficultyColumn);
        this.searchEngineColumns.put(searchEngineType, searchEngineColumns);

        return searchEngineColumns;
    }

    public void addSearchEngineKeywordPositionColumns(SearchEngineType searchEngineType, CompetitorsList competitors) {
        SearchEngineColumns searchEnginecolumns = searchEngineColumns.get(searchEngineType);

        if (searchEnginecolumns == null) {
            searchEnginecolumns = createSearchEngineColumns(searchEngineType);
        }

        StringKey positionStringKey = POSITION_STRING_KEY.createExtension(new StringKeyStorage$Fixed(STRINGS[5], new PositionKeyStorageProvider(this, searchEngineType)));
        StringKey url2 = FOUND_URLS_STRING_KEY.createExtension(new StringKeyStorage$Fixed(STRINGS[6], new FoundUrlsKeyStorageProvider(this, searchEngineType)));
        StringKey url1stringKey = DIFFERENCE_STRING_KEY.createExtension(new StringKeyStorage$Fixed(STRINGS[8], new DifferenceKeyStorageProvider(this, searchEngineType)));
        StringKey positionPercentKey = POSITION_PERCENT_STRING_KEY.createExtension(new StringKeyStorage$Fixed(STRINGS[7], new OldPositionKeyStorageProvider(this, searchEngineType)));

        CompetitorColumnGroup positionGroup = new PositionColumnGroup(this, searchEngineType, searchEnginecolumns.getPositionColumn(), positionStringKey);
        CompetitorColumnGroup url1group = new DifferenceColumnGroup(this, searchEngineType, searchEnginecolumns.getDifferenceColumn(), url1stringKey);
        CompetitorColumnGroup url2group = new UrlColumnGroup(this, searchEngineType, searchEnginecolumns.getUrlColumn(), url2);
        CompetitorColumnGroup oldPositionGroup= new OldPositionColumnGroup(this, searchEngineType, searchEnginecolumns.getOldPositionColumn(), positionPercentKey);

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

        positionGroup.add(positionGroup.getMajorColumn());
        url1group.add(url1group.getMajorColumn());
        url2group.add(url2group.getMajorColumn());
        oldPositionGroup.add(oldPositionGroup.getMajorColumn());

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

    public void removeSearchEngineKeywordPositionColumns(SearchEngineType searchEngineType) {
        SearchEngineColumns searchEngineColumns = this.searchEngineColumns.get(searchEngineType);

        if (searchEngineColumns != null) {
            TableColumn url2Column = searchEngineColumns.getUrlColumn();
            TableColumn positionColumn = searchEngineColumns.getPositionColumn();
            TableColumn url1Column = searchEngineColumns.getDifferenceColumn();
            TableColumn oldPositionColumn = searchEngineColumns.getOldPositionColumn();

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

            removeColumnGroup(url2ColumnGroup);
            removeColumnGroup(positionColumnGroup);
            removeColumnGroup(url1ColumnGroup);
            removeColumnGroup(oldPositionColumnGroup);
        }
    }

    private void removeColumnGroup(ColumnGroup columnGroup) {
        for (TableColumn column: columnGroup.getColumns()) {
            if (!columnGroup.isMajorColumn(column)) {
                realRemoveColumn(column);
            }
        }
        columnGroup.clearNotMajor();
        ((CustomizibleTableColumnsModel) getColumnModel()).removeGroup(columnGroup);
    }

    public TableColumn getCompetitorColumn(Competitor competitor, ColumnGroup columnGroup) {
        for (TableColumn column : columnGroup.getColumns()) {
            if (!columnGroup.isMajorColumn(column) && ((KeywordsTable$CompetitorTableColumn) getCustomizibleTableModel().getColumn(column.getIdentifier())).getCompetitor().equals(competitor)) {
                return column;
            }
        }
        return null;
    }

    public void addCompetitorColumns(Competitor competitor) {
        for (ColumnGroup columnGroup : (Collection<ColumnGroup>) ((CustomizibleTableColumnsModel) getColumnModel()).getColumnGroups()) {
            Object identifier = columnGroup.getMajorColumn().getIdentifier();
            if (!identifier.equals(visitNumberColumn.getIdentifier()) && !identifier.equals(notesColumn.getIdentifier())) {
                ((CompetitorColumnGroup) columnGroup).addCompetitor(competitor);
            }
        }
        addCompetitorColumn(competitor);
    }

    public void removeCompetitorColumns(Competitor competitor) {
        for (ColumnGroup columnGroup : (Collection<ColumnGroup>) ((CustomizibleTableColumnsModel) getColumnModel()).getColumnGroups()) {
            TableColumn deleteCompetitorColumn = getCompetitorColumn(competitor, columnGroup);
            if (deleteCompetitorColumn != null) {
                if (enableSorting && deleteCompetitorColumn.getIdentifier().equals(getWorkspace().getSortColumnIdentifier())) {
                    sortByColumn(columnGroup.getMajorColumn(), getWorkspace().isAscending());
                }

                columnGroup.remove(deleteCompetitorColumn);
                realRemoveColumn(deleteCompetitorColumn);
            }
        }
    }

    public void removeCustomSearchEngineColumns(SearchEngineType customSearchEngineType) {

        SearchEngineColumns searchEngineColumns = this.searchEngineColumns.remove(customSearchEngineType);

        if (searchEngineColumns != null) {
            TableColumn url2Column = searchEngineColumns.getUrlColumn();
            TableColumn positionColumn = searchEngineColumns.getPositionColumn();
            TableColumn url1Column = searchEngineColumns.getDifferenceColumn();
            TableColumn oldPositionColumn = searchEngineColumns.getOldPositionColumn();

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

    private void addCompetitorColumn(Competitor competitor) {
        UseSearchEngineListInfoProvider infoProvider = (UseSearchEngineListInfoProvider) providerFinder.getProvider(UseSearchEngineListInfoProvider.class);

        String ownColumnIdentifier = this.visitNumberColumn.getIdentifier();
        ColumnGroup ownColumnGroup = ((CustomizibleTableColumnsModel) getColumnModel()).getGroupForMajorIdentifier(ownColumnIdentifier);
        TableColumn competitorColumn = addColumn(new CompetitorVisitNumberColumn(infoProvider, competitor));
        competitorColumn.setCellRenderer(ownColumnGroup.getMajorColumn().getCellRenderer());

        ownColumnGroup.add(competitorColumn);

        String competitorIdentifier = this.notesColumn.getIdentifier();
        ColumnGroup notesColumn = ((CustomizibleTableColumnsModel) getColumnModel()).getGroupForMajorIdentifier(competitorIdentifier);
        notesColumn.add(addColumn(new CompetitorTopDeltaColumn(this, infoProvider, competitor)));
    }

    public void setCompareAgainst(CompareAgainst compareAgainst) {
        this.compareAgainst = compareAgainst;

        getCustomizibleTableModel().fireTableRowsUpdated(0, getModel().getRowCount());
    }

    public SearchEngineType getSearchEngineType(int i) {
        CustomizableTableColumn column = getCustomizableTableColumn(i);

        if (column instanceof KeywordsTable$SearchEngineKeywordPositionDataColumn) {
            return ((KeywordsTable$SearchEngineKeywordPositionDataColumn) column).getSearchEngineType();
        }

        return null;
    }

    public Keyword getKeyword(int row) {
        return (Keyword) getCustomizibleTableModel().getRow(row);
    }

    public void setData(RankTrackerProject project, Controller parent) {
        this.project = project;
        resetColumnModel(project, parent);
        getCustomizibleTableModel().setData(project.getKeywords().getKeywordsList());
    }

    private void resetColumnModel(RankTrackerProject project, Controller parentController) {
        searchEngineColumns = new HashMap<SearchEngineType, SearchEngineColumns>();
        CustomizibleTableColumnsModel customizibleTableColumnsModel = new CustomizibleTableColumnsModel();
        CompetitorsList competitorsList = project.getCompetitorsList();
        customizibleTableColumnsModel.setShowGroupingColumns(competitorsList.isVisible());
        setColumnModel(customizibleTableColumnsModel);
        setModel(new CustomizibleTableModel());
        addDefaultColumns(project.getUseSearchEngineList(), competitorsList, parentController);
    }

    public void reCreateTableColumns(RankTrackerProject project, Controller parentController) {
        AbstractCustomizableTable$Selection selection = storeSelection();
        CustomizibleListModel<Keyword> listModel = getCustomizibleTableModel().getListModel();
        resetColumnModel(project, parentController);
        getCustomizibleTableModel().setListModel(listModel);
        initColumnProperties();
        selection.restoreSelection();
    }

    private static int calculatePercent(int keywordPositionDifference, int searchesAmount) {
        return (int) Math.round((double) (keywordPositionDifference * 100) / (searchesAmount * 30));
    }

    private FieldTableColumn<Keyword, Integer> visitNumberColumn;
    private TopDeltaColumn notesColumn;
    private final KeywordGroupClickableTableCellEditor keywordGroupEditor;

	/**
	 * This is competitor's "Position" column
	 */
	public static class CompetitorPositionsColumn extends CompetitorKeywordColumn<KeywordPositionWrapper> implements SearchEngineTypeColumnInfoProvider {
	    private CompetitorPositionsColumn(Competitor competitor, SearchEngineType searchEngineType) {
	        super(new KeywordPositionField<>(KeywordPosition.KEYWORD_POSITION_FIELD), competitor, searchEngineType, true);
	    }

	    @Override
	    public boolean isCellEditable(Keyword row) {
	        return getValueAt(row) != null;
	    }

	    @Override
	    protected String toClipboard(KeywordPositionWrapper fieldValue) {
	        return KeywordPosition.getPositionDescription(fieldValue);
	    }

	    @Override
	    public SearchEngineType getSearchEngineType(int row) {
	        return getSearchEngineType();
	    }
	}
}
