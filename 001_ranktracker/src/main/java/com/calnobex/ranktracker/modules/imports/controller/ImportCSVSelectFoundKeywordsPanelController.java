/*
 * Shows the keywords parsed from an imported CSV in a checkbox table, lets the user pick some, and
 * merges the picked ones into the open project. refreshData reads the records and column layout
 * from ImportRanksCSVWizardDialogController and builds the table with every row checked. validate
 * rejects an empty selection, then checks the project's keyword count plus the selection size
 * against the license. collectData stores the selection back on the wizard controller and updates
 * or creates one project keyword per record, including per-engine ranks dated by the wizard's
 * check date. getNextController returns null, so this panel is the wizard's final step.
 */
package com.calnobex.ranktracker.modules.imports.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.TagsList;
import com.calnobex.commons.application.data.fields.CalculatedURLField;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.ClickableURLTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableColumnsModel;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.gui.ctable.renderer.AppearingClickableURLTableCellRenderer;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.csv.controllers.ImportCSVSelectFoundDataPanelController;
import com.calnobex.commons.application.modules.csv.data.ImportedColumnsData;
import com.calnobex.commons.application.modules.csv.views.CreatedImportTable;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.GoogleAdsCompetition;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.data.field.CalculatedIntegerField;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.gui.renderer.URLTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.controllers.imports.ImportCSVSeparatorRanksPanelController;
import com.calnobex.ranktracker.controllers.imports.ImportRanksCSVWizardDialogController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordGroupBean;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.KeywordsList;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.SearchEngineKeywordPositionsListMap;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.gui.table.renderer.AvgRankTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.ClicksTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CompetitorCompositeTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CtrTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.ImpressionsTableCellRanderer;
import com.calnobex.ranktracker.modules.imports.data.ImportedKeyword;
import com.calnobex.ranktracker.modules.imports.data.SearchEngineImportData;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.FoundURLsColumn;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column.PositionsColumn;
import com.calnobex.ranktracker.util.RankTrackerImportStringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ImportCSVSelectFoundKeywordsPanelController extends ImportCSVSelectFoundDataPanelController<ImportedKeyword> {
	/**
	 * Create custom import table
	 */
	protected CreatedImportTable<ImportedKeyword> createImportTable() {
		// Passes this controller as the ProviderFinder, which the table's clickable URL cell
		// editor is built with.
		return new KeywordsImportTable(this);
	}

	/**
	 * Imported keywords table data initializing
	 */
	protected void refreshData( ) {
		// All three inputs come from the wizard dialog controller. initTable rebuilds the model
		// and columns on every call, so any earlier checkbox state is discarded and each record
		// starts checked again.
		ImportRanksCSVWizardDialogController importCSVWizardDialogController = getNotNullProvider( ImportRanksCSVWizardDialogController.class );

		List<ImportedKeyword> importedRecords = importCSVWizardDialogController.getImportedRecords();
		ImportedColumnsData importedColumnData = importCSVWizardDialogController.getSelectedImportedColumnData();
		List<SearchEngineImportData> searchEnginesColumns = importCSVWizardDialogController.getSearchEnginesColumns();

		( ( KeywordsImportTable )panelView.getFoundURLsTable() ).initTable( importedRecords,importedColumnData,searchEnginesColumns );
	}

	/**
	 * Validate data. If validation finished with success then procced to the next step
	 * Or show error message about validation is failed
	 * 
	 * @throws ValidationException - validation error
	 */
	protected void validate( ) throws ValidationException {
		// The selection is read from the same SelectableTableModel that initTable installed. With
		// nothing checked, a localized "no selection" error is thrown and the license check is
		// never reached.
		List< ? > selectedRecords = ( ( SelectableTableModel< ? > )panelView.getFoundURLsTable().getCustomizibleTableModel() ).getSelectedRecords();
		if ( selectedRecords.isEmpty() ) {
			throw new LocalizedValidationException( new RankTrackerImportStringKey( "panel.import.selectFoundKeywords.message.noSelection" ), null );
		}

		// The sum is passed to the license check as is. Selected queries that already exist in the
		// project still count toward it, even though addKeywords would update those keywords
		// rather than add them.
		RankTrackerProject project = ( RankTrackerProject )getNotNullProvider( ProjectInfoProvider.class ).getProject();
		Keywords keywords = project.getKeywords();

		validateLicenceKeywordLimit( keywords.getKeywordsList().size(), selectedRecords.size() );
	}

	private void validateLicenceKeywordLimit( int projectKeywordsCount, int addedKeywordsCount ) throws LocalizedValidationException {
		ApplicationControllerImpl applicationController = ( ApplicationControllerImpl )getApplicationController();
		RankTrackerLicenseType licenseType = ( RankTrackerLicenseType )applicationController.getLicenseType();

		// Example: a project with 95 keywords and 10 checked rows gives 105, and isAllowed decides
		// for ADD_KEYWORDS with that number.
		int totalKeywords = projectKeywordsCount + addedKeywordsCount;

		if ( !licenseType.isAllowed( RankTrackerLicenseType.ADD_KEYWORDS, totalKeywords ) ) {
			// The change-license message gets the ADD_KEYWORDS string key extended with
			// "_keywordsLimit" set to the license's keyword limit, plus the total. A
			// LocalizedValidationException is then still thrown, so validate fails after the
			// message is shown.
			LicenseTypeUtils.showChangeLicenseMessage( licenseType, RankTrackerLicenseType.ADD_KEYWORDS, getParent(), RankTrackerLicenseType.ADD_KEYWORDS.getStringKey().createExtension( new StringKeyStorage.Fixed( "_keywordsLimit", licenseType.getKeywordsLimit() ) ), null, totalKeywords );
			throw new LocalizedValidationException( null );
		}
	}

	/**
	 * Collect checked keywords
	 */
	protected void collectData( ) {
		// The records come back as the ImportedKeyword instances the table model was filled with.
		// The raw model type makes this assignment unchecked.
		List< ImportedKeyword > selectedRecords = ( ( SelectableTableModel )panelView.getFoundURLsTable().getCustomizibleTableModel() ).getSelectedRecords();
		addKeywords( selectedRecords );
	}
	/**
	 * Add checked keywords to project
	 * 
	 * @param selectedRecords - keywords selected in import data table
	 */
	private void addKeywords( List< ImportedKeyword > selectedRecords ) {
		ImportRanksCSVWizardDialogController importCSVWizardDialogController = getNotNullProvider( ImportRanksCSVWizardDialogController.class );
		// The selection replaces the wizard's imported record list before merging, so later
		// callers of getImportedRecords see only the checked rows.
		importCSVWizardDialogController.setImportedRecords( selectedRecords );

		RankTrackerProject project = ( RankTrackerProject )getNotNullProvider( ProjectInfoProvider.class ).getProject();

		CompetitionType competitionType = project.getCompetitionType();
		ImportedColumnsData importedColumnData = importCSVWizardDialogController.getSelectedImportedColumnData();
		RankTrackerProjectService projectService = getProjectService();
		KeywordCollectorService keywordCollectorService = projectService.getKeywordCollectorService();
		keywordCollectorService.getKeywordCollectorType();

		Keywords keywords = project.getKeywords();
		KeywordsList keywordsList = keywords.getKeywordsList();

		TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();

		Keyword keyword;
		for ( ImportedKeyword importedKeyword : selectedRecords ) {
			String query = importedKeyword.getQuery();

			// Keywords are matched by their exact query string. A match is updated in place, and
			// only a miss creates a new tracked keyword.
			keyword = keywordsList.getByQuery( query );

			if ( keyword == null ) {
				ITrackedKeyword trackedKeyword = trackedKeywordsService.addKeyword( query );
				// A newly added keyword whose entrance date falls after the wizard's check date is
				// moved back to the check date. This keeps its entrance date from being later than
				// the date the imported ranks are stored under.
				if ( trackedKeyword.getEntranceDate().after( importCSVWizardDialogController.getCheckDate() ) ) {
					trackedKeywordsService.setEntranceDate( trackedKeyword.getId(), importCSVWizardDialogController.getCheckDate() );
				}
				// The cast relies on the tracked keyword service returning Keyword instances.
				keyword = ( Keyword )trackedKeyword;
			}

			// Ranks are written for both new and existing keywords, each dated by the check date.
			initSearchEngineColumnsData( keyword, importedKeyword, importCSVWizardDialogController.getCheckDate() );

			// Search volume and estimated visits are overwritten only when a search-number column
			// was mapped in the CSV. Otherwise the keyword's existing KEI values stay as they are.
			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.SEARCH_NUMBER_TABLE_COLUMN.getIdentifier() ) != null ) {
				SearchVolume searchVolume = importedKeyword.getSearchVolume();
				keyword.getKEI().setSearchVolume( searchVolume );

				// NOT_CHECKED maps to -2 and NO_DATA to -1. Any other volume is turned into visits
				// by KeywordCollectorType.getEstimatedVisits from its numeric value.
				long estimatedVisits = searchVolume.equals( SearchVolume.NOT_CHECKED ) ? -2L : ( searchVolume.equals( SearchVolume.NO_DATA ) ? -1L : KeywordCollectorType.getEstimatedVisits( searchVolume.getValue() ) );

				keyword.getKEI().setEstimatedVisits( estimatedVisits );
			}

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.COMPETITION_TABLE_COLUMN.getIdentifier() ) != null ) {
				// The imported value is normalized against the project's competition type before
				// being stored, as traced in getCompetition.
				Pair< CompetitionType, Double > normalizedCompetition = getCompetition( competitionType, importedKeyword.getCompetition() );
				keyword.getKEI().setCompetition( normalizedCompetition.getA(), normalizedCompetition.getB() );
			}

			UnicodeURL landingPage = importedKeyword.getLandingPage();
			if ( landingPage != null ) {
				// The landing page is applied through the service along with the project's search
				// limit and ignore-WWW setting.
				trackedKeywordsService.setLandingPage( keyword.getId(), landingPage, project.getSearchLimit(), project.isIgnoreWWW() );
			}

			String group = importedKeyword.getGroupName();
			if ( !StringUtil.isEmpty( group ) ) {
				// The group is looked up by name in the keywords list. When absent, a new
				// KeywordGroupBean is built from the list and the name and assigned to the
				// keyword.
				KeywordGroupBean keywordGroup = keywordsList.getKeywordGroup( group );
				if ( keywordGroup == null ) {
					keywordGroup = new KeywordGroupBean( keywordsList, group );
				}
				keyword.setGroup( keywordGroup );
			}

			String tagsStr = importedKeyword.getTags();
			TagsList projectTags = project.getTagsList();
			if ( !StringUtil.isEmpty( tagsStr ) ) {
				// Each parsed tag missing from the project tag list is added to it once. The
				// keyword, however, receives all parsed tags appended to its current list, with no
				// duplicate filtering done here.
				List< String > tags = StringUtil.splitTagsLine( tagsStr );
				for ( String tag : tags ) {
					if ( !projectTags.contains( tag ) ) {
						projectTags.add( tag );
					}
				}
				// The list returned by getTags is extended in place and then passed back to
				// setTags.
				List< String > keywordTags = keyword.getTags();
				keywordTags.addAll( tags );
				keyword.setTags( keywordTags );
			}

			// Unlike search volume and competition, notes and the four search-console metrics are
			// written for every selected record, whether or not those columns were imported.
			keyword.setNotes( importedKeyword.getNotes() );

			keyword.getSearchConsoleMetrics().setClicks( importedKeyword.getClicks() );
			keyword.getSearchConsoleMetrics().setImpressions( importedKeyword.getImpressions() );
			keyword.getSearchConsoleMetrics().setCTR( importedKeyword.getCtr() );
			keyword.getSearchConsoleMetrics().setAvgRank( importedKeyword.getAvgRank() );
		}
	}

	/**
	 * The values -1, -2 and -3 pass through unchanged, paired with the project type. For any other
	 * value, GOOGLE_ADS keeps it if GoogleAdsCompetition accepts it, and SEARCH_ENGINES keeps it
	 * only when it is a whole non-negative number. Otherwise the result is -3.0. Example: under
	 * SEARCH_ENGINES, 120.0 is kept, while 2.5 gives 2.5 % 1 = 0.5 and becomes -3.0. Under any
	 * other project type, every value except the three pass-through ones becomes -3.0.
	 */
	private Pair< CompetitionType, Double > getCompetition( CompetitionType projectCompetitionType, double value ) {
		Pair< CompetitionType, Double > defaultValue = Pair.create( projectCompetitionType, -3.0 );

		if ( value != -2.0 && value != -1.0 && value != -3.0 ) {

			if ( projectCompetitionType == CompetitionType.GOOGLE_ADS && GoogleAdsCompetition.isAdwordsCompetition( value ) ) {
				return Pair.create( projectCompetitionType, value );
			}

			if ( projectCompetitionType == CompetitionType.SEARCH_ENGINES && value % 1 == 0 && value >= 0 ) {
				return Pair.create( projectCompetitionType, value );
			}

			return defaultValue;

		}
		return Pair.create( projectCompetitionType, value );
	}

	private RankTrackerProjectService getProjectService( ) {
		// The provider is looked up by its raw class, so the generic type of the returned service
		// is unchecked.
		ProjectServiceProvider< RankTrackerProjectService > projectServiceProvider = getNotNullProvider( ProjectServiceProvider.class );
		return projectServiceProvider.getProjectService();
	}

	/**
	 * This is the last step of the wizard
	 */
	public Class< ? extends WizardPanelController > getNextController( ) {
		// Returning null marks this panel as the last step of the wizard.
		return null;
	}

	public Border getShowBorder() {
		return THICK_BOTTOM_BORDER;
	}

	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet( this,
				new RankTrackerImportStringKey( "panel.import.selectFoundKeywords" ) );
	}

	private void initSearchEngineColumnsData( Keyword keyword, ImportedKeyword importedKeyword, Date checkDate ) {
		// For each search engine on the imported record, a missing rank skips that engine.
		// Otherwise the engine's positions list is fetched, or created and put into the map, and
		// one ranked result is appended with the check date, the rank and that engine's found URL.
		SearchEngineKeywordPositionsListMap searchEngineKeywordPositionMap = keyword.getSearchEngineKeywordPositionMap();
		for ( SearchEngineType searchEngineType : importedKeyword.getSearchEngineTypes() ) {
			Integer position = importedKeyword.getRank( searchEngineType );

			if ( position == null ) {
				continue;
			}

			KeywordPositionsList keywordPositions = searchEngineKeywordPositionMap.get( searchEngineType );
			if ( keywordPositions == null ) {
				// A new positions list is built with the map that will hold it and registered
				// under the engine type before use.
				keywordPositions = new KeywordPositionsList( searchEngineKeywordPositionMap );
				searchEngineKeywordPositionMap.put( searchEngineType, keywordPositions );
			}

			PositionResult positionResult = PositionResult.ranked( checkDate, position, importedKeyword.getFoundURL( searchEngineType ), null );

			keywordPositions.addPosition( Collections.singletonList( positionResult ) );
		}
	}

	/**
	 * Import table whose rows are keyed by the query field. Every UnicodeURL column gets, by
	 * default, a clickable URL renderer and editor that share one editor instance.
	 */
	private static class KeywordsImportTable extends CreatedImportTable< ImportedKeyword > {

		private KeywordsImportTable( ProviderFinder providerFinder ) {
			super( ImportCSVSeparatorRanksPanelController.QUERY_FIELD );

			TableCellEditor clickableURLTableCellEditor = new ClickableURLTableCellEditor( providerFinder );

			// The renderer wraps the same editor instance that is registered as the default editor
			// below.
			TableCellRenderer clickableURLTableCellRenderer = new AppearingClickableURLTableCellRenderer( clickableURLTableCellEditor );

			setDefaultRenderer( UnicodeURL.class, clickableURLTableCellRenderer );
			setDefaultEditor( UnicodeURL.class, clickableURLTableCellEditor );
		}

		/**
		 * Add imported keywords data to table
		 * 
		 * @param importedRecords - imported records
		 * @param importedColumnData - information about the imported columns
		 * @param searchEnginesColumns - imported search engine columns
		 */
		@SuppressWarnings ( "unchecked")
		private void initTable( List<ImportedKeyword> importedRecords,ImportedColumnsData importedColumnData, List<SearchEngineImportData> searchEnginesColumns ) {
			// A fresh column model and selectable model replace whatever the table held before.
			// The data is then loaded, the optional columns are added and initialized by their
			// identifiers, and finally every record is checked.
			setColumnModel( new CustomizibleTableColumnsModel() );

			SelectableTableModel<ImportedKeyword> selectableTableModel = new SelectableTableModel();
			setModel( selectableTableModel );

			selectableTableModel.setData( importedRecords );

			List<String> columnsId = addColumns( importedColumnData, searchEnginesColumns );
			initColumns( columnsId );

			// Every imported record starts checked, so the user only needs to uncheck rows to
			// leave them out of the import.
			for ( ImportedKeyword record : importedRecords ) {
				selectableTableModel.setSelected( record, true );
			}
		}

		private List<String> addColumns( ImportedColumnsData importedColumnData, List<SearchEngineImportData> searchEnginesColumns ) {
			// The checkbox column goes first and is stored in the inherited selectedTableColumn
			// field. It is not included in the returned identifiers.
			selectedTableColumn = new SelectedTableColumn( this );
			addColumn( selectedTableColumn );

			TableColumn tableColumn;
			// The identifiers follow the order in which columns are added. The keyword column is
			// always present, and each optional column appears only when getColumnInfo finds its
			// identifier among the imported columns.
			List<String> columnsId = new ArrayList();

			tableColumn = addColumn( ImportCSVSeparatorRanksPanelController.KEYWORD_TABLE_COLUMN );
			columnsId.add( ( String )tableColumn.getIdentifier() );

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.SEARCH_NUMBER_TABLE_COLUMN.getIdentifier() ) != null ) {
				TableColumn searchNumTableColumn = addColumn( ImportCSVSeparatorRanksPanelController.SEARCH_NUMBER_TABLE_COLUMN );
				// The search-number column gets its own renderer instead of the table's default.
				searchNumTableColumn.setCellRenderer( new SearchNumberColumnRenderer() );
				columnsId.add( ( String )searchNumTableColumn.getIdentifier() );
			}

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.COMPETITION_TABLE_COLUMN.getIdentifier() ) != null ) {
				TableColumn competitionTableColumn = addColumn( ImportCSVSeparatorRanksPanelController.COMPETITION_TABLE_COLUMN );
				competitionTableColumn.setCellRenderer( new CompetitorCompositeTableCellRenderer<ImportedKeyword>() );
				columnsId.add( ( String )competitionTableColumn.getIdentifier() );
			}

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.LANDING_PAGE_COLUMN.getIdentifier() ) != null ) {
				// The landing page column is an anonymous FieldTableColumn whose cells are always
				// editable. Its UnicodeURL values therefore use the clickable editor registered in
				// the constructor.
				tableColumn = addColumn( new FieldTableColumn<ImportedKeyword, UnicodeURL>( ImportCSVSeparatorRanksPanelController.LANDING_PAGE_FIELD, new RankTrackerStringKey( "table.landingPage" ) ) {
					public boolean isCellEditable( ImportedKeyword element ) {
						return true;
					}
				});
				columnsId.add( (String)tableColumn.getIdentifier() );
			}

			if (importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.GROUP_COLUMN.getIdentifier() ) != null) {
				// The group column is likewise made editable for every row.
				tableColumn = addColumn( new FieldTableColumn<ImportedKeyword, String>(ImportCSVSeparatorRanksPanelController.GROUP_FIELD, new RankTrackerStringKey( "table.group" )) {
					public boolean isCellEditable( ImportedKeyword element ) {
						return true;
					}
				});
				columnsId.add(( String )tableColumn.getIdentifier());
			}

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.TAGS_TABLE_COLUMN.getIdentifier() ) != null ) {
				tableColumn = addColumn( ImportCSVSeparatorRanksPanelController.TAGS_TABLE_COLUMN );
				columnsId.add( (String)tableColumn.getIdentifier() );
			}

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.NOTES_TABLE_COLUMN.getIdentifier() ) != null ) {
				tableColumn = addColumn( ImportCSVSeparatorRanksPanelController.NOTES_TABLE_COLUMN );
				columnsId.add( (String)tableColumn.getIdentifier() );
			}

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.CLICKS_TABLE_COLUMN.getIdentifier() ) != null ) {
				// The clicks, impressions, CTR and average-rank columns are each added with their
				// own renderer.
				tableColumn = addColumn( ImportCSVSeparatorRanksPanelController.CLICKS_TABLE_COLUMN, new ClicksTableCellRenderer());
				columnsId.add( (String)tableColumn.getIdentifier() );
			}

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.IMPRESSIONS_TABLE_COLUMN.getIdentifier() ) != null ) {
				tableColumn = addColumn( ImportCSVSeparatorRanksPanelController.IMPRESSIONS_TABLE_COLUMN, new ImpressionsTableCellRanderer() );
				columnsId.add( (String)tableColumn.getIdentifier() );
			}

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.CTR_TABLE_COLUMN.getIdentifier() ) != null ) {
				tableColumn = addColumn( ImportCSVSeparatorRanksPanelController.CTR_TABLE_COLUMN, new CtrTableCellRenderer() );
				columnsId.add( (String)tableColumn.getIdentifier() );
			}

			if ( importedColumnData.getColumnInfo( ImportCSVSeparatorRanksPanelController.AVG_RANK_TABLE_COLUMN.getIdentifier() ) != null ) {
				tableColumn = addColumn( ImportCSVSeparatorRanksPanelController.AVG_RANK_TABLE_COLUMN, new AvgRankTableCellRenderer() );
				columnsId.add( (String)tableColumn.getIdentifier() );
			}

			// Each imported search engine contributes up to two columns, rank and found URL,
			// depending on which of them its data reports.
			for ( SearchEngineImportData searchEnginesColumn : searchEnginesColumns ) {
				SearchEngineType searchEngineType = searchEnginesColumn.getSearchEngineType();

				if ( searchEnginesColumn.hasRankColumn() ) {

					// The field key joins the engine name and the position key with a dot, keeping
					// it distinct per engine. The anonymous field reads that engine's rank from
					// each record through the captured engine type.
					TypifiedField< ImportedKeyword, Integer > field = new CalculatedIntegerField< ImportedKeyword >( searchEngineType.getName() + "." + KeywordPosition.KEYWORD_POSITION_FIELD.getKey() ) {
						public Integer getObject( ImportedKeyword importedKeyword ) {
							return importedKeyword.getRank( searchEngineType );
						}
					};

					// The column header extends the shared position string key with "_SEName",
					// supplied through a method reference to the engine name.
					StringKey positionStringKey = PositionsColumn.POSITION_STRING_KEY.createExtension( new StringKeyStorage.Fixed( "_SEName", searchEngineType::getName ) );
					tableColumn = addColumn( new FieldTableColumn( field, positionStringKey ) );
					// Rank cells are rendered through PositionColumnRender, which converts the
					// integer into its position description.
					tableColumn.setCellRenderer( new PositionColumnRender() );
					columnsId.add((String)tableColumn.getIdentifier());
				}

				if (searchEnginesColumn.hasURLColumn() ) {

					// The URL field key follows the same engine-name-dot-key pattern, using the
					// URL property key.
					TypifiedField<ImportedKeyword, UnicodeURL> field = new CalculatedURLField<ImportedKeyword>( searchEngineType.getName() + "." + KeywordPosition.PROPERTY_URL.getKey() ) {
						public UnicodeURL getObject( ImportedKeyword importedKeyword ) {
							return importedKeyword.getFoundURL( searchEngineType );
						}
					};

					StringKey foundUrlStringKey = FoundURLsColumn.FOUND_URLS_STRING_KEY.createExtension( new StringKeyStorage.Fixed( "_SEName", searchEngineType::getName ) );

					tableColumn = addColumn( new FieldTableColumn( field, foundUrlStringKey ) );
					// Setting the renderer on the column overrides the clickable UnicodeURL
					// default registered in the constructor, so found URLs are shown with the
					// plain URL renderer.
					tableColumn.setCellRenderer( new URLTableCellRenderer() );
					columnsId.add( (String)tableColumn.getIdentifier() );
				}
			}

			return columnsId;

		}

	}

	/**
	 * Right-aligned renderer that replaces the cell's Integer rank with
	 * KeywordPosition.getPositionDescription before the default label rendering. The cast assumes
	 * every value in the column is an Integer or null.
	 */
	private static class PositionColumnRender extends DefaultTableCellRenderer {

		private PositionColumnRender( ) {
			setHorizontalAlignment( RIGHT );
		}

		public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
			value = KeywordPosition.getPositionDescription( ( Integer )value );
			return super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
		}

	}

}
