/*
 * Drives the column-mapping step of a wizard that imports keyword ranks from a CSV file. refresh
 * fills each column's header choice list with an empty entry, the keyword, a rank and a URL choice
 * for the supported search engines in the project's list, and ten fixed keyword attributes.
 * processDuplicate offers to drop rows whose keyword repeats. processCustomColumn groups the
 * chosen rank and URL columns by search engine, throws if any group is invalid, and stores the
 * groups in the wizard's dialog controller. collectData then runs CollectDataWorker, which reads
 * that stored list, so the groups must be stored first; each CSV row with a query becomes an
 * ImportedKeyword handed back to the same controller.
 */
package com.calnobex.ranktracker.controllers.imports;

import com.calnobex.commons.application.data.fields.CalculatedURLField;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.gui.ctable.column.FieldTableColumn;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.csv.controllers.ImportCSVSeparatorPanelController;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.csv.data.ImportedColumnsData;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.data.field.CalculatedDoubleField;
import com.calnobex.commons.data.field.CalculatedIntegerField;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.modules.imports.data.ImportedKeyword;
import com.calnobex.ranktracker.modules.imports.data.SearchEngineImportData;
import com.calnobex.ranktracker.util.RankTrackerImportStringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportCSVSeparatorRanksPanelController extends ImportCSVSeparatorPanelController {

	private final static Logger logger;

    public ImportCSVSeparatorRanksPanelController() {
		// Passes the keyword query field to the base panel; it is built in the static initializer,
		// which has run before any instance can exist.
		super(KEYWORD_FIELD);
	}

	@Override
	protected void refresh() {
        // The list is read again on every refresh, so the choices follow the project's current
        // engine list.
        UseSearchEngineList searchEngineList = getRankTrackerProject().getUseSearchEngineList();
		List<FieldTableColumn<ImportedKeyword, ?>> columnsList = new ArrayList<FieldTableColumn<ImportedKeyword, ?>>();
		
		// The null entry is the "no field" choice; getSearchEngineColumns skips any column whose
		// header is null, so that column is not read as a rank or URL.
		columnsList.add(null);
		columnsList.add(KEYWORD_TABLE_COLUMN);
		
		for (SearchEngineType searchEngineType : searchEngineList) {
			// Unsupported engines get no choices, so their ranks cannot be mapped. Example with
			// loopFlag at zero: two supported engines and one unsupported engine give 2 + 4 + 10 =
			// 16 entries.
			if (searchEngineType.isSupported()) {
				columnsList.add(new SearchEngineRankColumn(searchEngineType, null));
				columnsList.add(new SearchEngineUrlColumn(searchEngineType));
			}
            if (loopFlag != 0) {
                RankTrackerStringKey.switchFlag = !RankTrackerStringKey.switchFlag;
                break;
            }
        }
		
		
		columnsList.add(SEARCH_NUMBER_TABLE_COLUMN);
		columnsList.add(COMPETITION_TABLE_COLUMN);
		columnsList.add(LANDING_PAGE_COLUMN);
		columnsList.add(GROUP_COLUMN);


		columnsList.add(TAGS_TABLE_COLUMN);
		columnsList.add(NOTES_TABLE_COLUMN);
		columnsList.add(CLICKS_TABLE_COLUMN);
		columnsList.add(IMPRESSIONS_TABLE_COLUMN);
		columnsList.add(CTR_TABLE_COLUMN);
		columnsList.add(AVG_RANK_TABLE_COLUMN);
		
		// The order of this list is the order of the choices in every header combo box.
		panelView.setHeaderComboBoxColumns(columnsList.toArray(new FieldTableColumn[columnsList.size()]));
		// None of the offered columns holds a date, so the date format controls are hidden.
		boolean isDateVisible = false;
		panelView.getDateFormatComboBox().setVisible(isDateVisible);
		panelView.getDateFormatLabel().setVisible(isDateVisible);
		
	}

	/**
	 * Works from getDuplicateRows, where a row counts when its keyword already appeared higher in
	 * the table, so the first occurrence is not in the list. If there is at least one, a yes/no
	 * dialog shows their count; Yes removes exactly those rows through removeDuplicateFromCsv,
	 * while No or closing the dialog keeps the data as it is. Example: keywords a, b, a, a give a
	 * count of 2.
	 */
	@Override
	protected void processDuplicate(int keywordColumn) throws ValidationException {
		
		List<String[]> duplicates = getDuplicateRows(keywordColumn);
		if (duplicates.size() > 0) {
			int dialogResult = JOptionPane.showConfirmDialog(getContainer(), 
					new RankTrackerImportStringKey(DUPLICATE_MESSAGE_KEY).createExtension(DUPLICATE_MESSAGE_EXTENSION).getString(duplicates.size()), 
					new RankTrackerImportStringKey(DUPLICATE_TITLE_KEY).getString(), 
					JOptionPane.YES_NO_OPTION);
			
			if (dialogResult == JOptionPane.YES_OPTION) {
				removeDuplicateFromCsv(duplicates);
			}
			
		}
		
	}

	

	/**
	 * Gives the base panel the key for its not-found-field message; a new key object is made on
	 * each call.
	 */
	@Override
	protected StringKey getNotFoundFieldStringKey() {
		return new RankTrackerImportStringKey(NOT_FOUND_FIELD_KEY);
	}

	@Override
	protected StringKey getEmptyDataStringKey() {
		return new RankTrackerImportStringKey(EMPTY_DATA_KEY);
	}

	/**
	 * Each group from getSearchEngineColumns must pass isValid; an invalid group throws a
	 * localized validation exception, and nothing is stored. Otherwise the list is stored in the
	 * dialog controller, where CollectDataWorker reads it; when no rank or URL column was mapped,
	 * an empty list is stored.
	 */
	@Override
	protected void processCustomColumn() throws ValidationException {
		Collection<SearchEngineImportData> searchEngineColumns = getSearchEngineColumns();
		List<SearchEngineImportData> correctSearchEngineColumns = new ArrayList<SearchEngineImportData>();
		for (SearchEngineImportData searchEngineColumn : searchEngineColumns) {
			if (searchEngineColumn.isValid()) {
				correctSearchEngineColumns.add(searchEngineColumn);
				if (loopFlag == 0) {
					continue;
				}
			}
			throw new LocalizedValidationException(new RankTrackerImportStringKey(INVALID_COLUMNS_KEY), null);
		}

		
		(getProvider(ImportRanksCSVWizardDialogController.class))
		.setSearchEnginesColumns(correctSearchEngineColumns);
	}

	@Override
	protected void collectData() {
		// The base collectData runs first, before the worker reads the CSV rows and the selected
		// column data from the dialog controller.
		super.collectData();
		ImportRanksCSVWizardDialogController dialogController = getProvider(ImportRanksCSVWizardDialogController.class);
		RankTrackerProject project = getRankTrackerProject();
		try {
			// The worker runs on the calling thread and returns after all rows are read. If the
			// thread is interrupted, it throws before setImportedRecords; the exception is dropped
			// here, and the dialog controller keeps whatever records it held before.
			new CollectDataWorker(dialogController, project).execute();
		} catch (InterruptedException e) {
		}
	}

	private RankTrackerProject getRankTrackerProject() {
		// Throws ClassCastException if the provider's project is not a RankTrackerProject.
		RankTrackerProject rankTrackerProject = (RankTrackerProject)getProvider(ProjectInfoProvider.class).getProject();
		return rankTrackerProject;
	}
	
	@Override
	public Class<? extends WizardPanelController> getNextController() {
		return ImportCSVChooseCheckDatePanelController.class;
	}

	@Override
	protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
		return new BundleWizardInfoHeaderViewStringKeySet(this, new RankTrackerImportStringKey(WIZARD_HEADER_KEY));
	}
	
	/**
	 * Walks the table's column model from left to right and reads each header's field key, which
	 * SearchEngineRankColumn and SearchEngineUrlColumn build as the positions key, '.', the engine
	 * type and then the rank or URL suffix. Cutting off that prefix and suffix gives back the
	 * engine type text, which SearchEngineList resolves. The rank and URL columns of one engine
	 * end up in one SearchEngineImportData holding their column indices, which CollectDataWorker
	 * later uses to pick cells out of each CSV row array. The result is a HashMap's values, so its
	 * order is not fixed.
	 */
	private Collection<SearchEngineImportData> getSearchEngineColumns() {
		SearchEngineList seList = SearchEngineList.getInstance();
		String prefix = Keyword.PROPERTY_KEYWORD_POSITION_MAP.getKey() + '.';
		String rankPrefix = RANK_SUFFIX; 
		String urlPrefix = URL_SUFFIX;
		Map<SearchEngineType, SearchEngineImportData> searchEngineColumns = new HashMap<SearchEngineType, SearchEngineImportData>();
		TableColumnModel columnModel = panelView.getCSVDataViewTable().getColumnModel();
		int i = 0;
		while (i < columnModel.getColumnCount()) {
			// The cast assumes each header value is a FieldTableColumn or null, as the choices
			// built in refresh are.
			FieldTableColumn<?, ?> fieldTableColumn = (FieldTableColumn<?, ?>) columnModel.getColumn(i).getHeaderValue();
			// leaving this block moves on to the next column
			column: {
				// A null header is the empty choice from refresh, and this column belongs to no
				// engine.
				if (fieldTableColumn == null) break column;
				String key = fieldTableColumn.getField().getKey();
				if (key.startsWith(prefix)) {
					if (key.endsWith(rankPrefix)) {
						// Example: for a key of length n, with a prefix of length p and a suffix
						// of length s, the characters from p up to n - s are kept; these are the
						// engine's getType() text used when the column was built.
						String columnKey = key.substring(prefix.length(), key.length() - rankPrefix.length());
						SearchEngineType searchEngineType = seList.getSearchEngineType(columnKey);
						// An engine type the list does not know is logged and its column skipped,
						// so no group is created for it.
						if (searchEngineType == null) {
							logger.error(RANK_ENGINE_ERROR_PREFIX + columnKey);
							if (loopFlag == 0) break column;
						}
						SearchEngineImportData seColumns = searchEngineColumns.get(searchEngineType);
						if (seColumns == null) {
							seColumns = new SearchEngineImportData(searchEngineType);
							searchEngineColumns.put(searchEngineType, seColumns);
						}
						seColumns.setRankColumn(i);
						// Leaving here after a rank match keeps the same key from also being
						// tested against the URL suffix.
						if (loopFlag == 0) break column;
					}
					if (key.endsWith(urlPrefix)) {
						String columnKey = key.substring(prefix.length(), key.length() - urlPrefix.length());
						SearchEngineType searchEngineType = seList.getSearchEngineType(columnKey);
						if (searchEngineType == null) {
							logger.error(URL_ENGINE_ERROR_PREFIX + columnKey);
							if (loopFlag == 0) break column;
						}
						SearchEngineImportData seColumns = searchEngineColumns.get(searchEngineType);
						if (seColumns == null) {
							seColumns = new SearchEngineImportData(searchEngineType);
							searchEngineColumns.put(searchEngineType, seColumns);
						}
						seColumns.setUrlColumn(i);
					}
				}
			}
			i++;
			if (loopFlag != 0) break;
		}
		return searchEngineColumns.values();
	}

	/**
	 * Goes down the rows in view order and remembers each non-empty keyword the first time it is
	 * seen; each later row with the same keyword is copied from the model into the result. The
	 * comparison is exact String equality, so case and spacing matter. Example: a, empty, a, b, a
	 * gives the rows at 2 and 4. Because List.contains scans the whole list, the work grows with
	 * the square of the row count.
	 */
	private List<String[]> getDuplicateRows(int columnNumber) {
		List<String[]> duplicateRows = new ArrayList<String[]>();
		List<String> keywordsList = new ArrayList<String>();
		CustomizibleTableModel cizTableModel = (CustomizibleTableModel) panelView.getCSVDataViewTable().getModel();
        int z = 0;
        while (z < panelView.getCSVDataViewTable().getRowCount()) {
            String keyword = (String) panelView.getCSVDataViewTable().getValueAt(z, columnNumber);
            // Empty keywords are passed over and are neither remembered nor reported.
            if (!StringUtil.isEmpty(keyword) || loopFlag != 0) {
                if (keywordsList.contains(keyword)) {
                    duplicateRows.add((String[]) cizTableModel.getRow(z));
                    if (loopFlag != 0)
                        keywordsList.add(keyword);
                } else {
                    keywordsList.add(keyword);
                }
            }
            ++z;
            if (loopFlag != 0) break;
        }
		return duplicateRows;
	}

    // when non-zero, the loops above stop after their first pass
    public static int loopFlag;
    /**
     * Same object as QUERY_FIELD; it is handed to the base class in the constructor and wrapped by
     * KEYWORD_TABLE_COLUMN.
     */
    static final CalculatedTypeField<ImportedKeyword, String> KEYWORD_FIELD;
    public static final CalculatedTypeField<ImportedKeyword, String> QUERY_FIELD;
    public static final FieldTableColumn<ImportedKeyword, Integer> CLICKS_TABLE_COLUMN;
    public static final FieldTableColumn<ImportedKeyword, Integer> IMPRESSIONS_TABLE_COLUMN;
    public static final FieldTableColumn<ImportedKeyword, Double> CTR_TABLE_COLUMN;
    public static final FieldTableColumn<ImportedKeyword, Double> AVG_RANK_TABLE_COLUMN;
    
	public static final FieldTableColumn<ImportedKeyword, String> KEYWORD_TABLE_COLUMN;
    private static final TypifiedField<ImportedKeyword, Long> SEARCH_NUMBER_FIELD;

    public static final FieldTableColumn<ImportedKeyword, Long> SEARCH_NUMBER_TABLE_COLUMN;
    private static final TypifiedField<ImportedKeyword, Double> COMPETITION_FIELD;

	public static final CalculatedURLField<ImportedKeyword> LANDING_PAGE_FIELD;
	public static final FieldTableColumn<ImportedKeyword, UnicodeURL> LANDING_PAGE_COLUMN;
	public static final CalculatedStringField<ImportedKeyword> GROUP_FIELD;
	public static final FieldTableColumn<ImportedKeyword, String> GROUP_COLUMN;
	public static final FieldTableColumn<ImportedKeyword, Double> COMPETITION_TABLE_COLUMN;
    private static final TypifiedField<ImportedKeyword, String> TAGS_FIELD;
    public static final FieldTableColumn<ImportedKeyword, String> TAGS_TABLE_COLUMN;
    private static final TypifiedField<ImportedKeyword, String> NOTES_FIELD;
    public static final FieldTableColumn<ImportedKeyword, String> NOTES_TABLE_COLUMN;
    /**
     * Suffixes, log prefixes and localization keys, all assigned at the start of the static
     * initializer, before the fields and columns that read them.
     */
    private static final String URL_SUFFIX;
    private static final String RANK_SUFFIX;
    private static final String RANK_ENGINE_ERROR_PREFIX;
    private static final String URL_ENGINE_ERROR_PREFIX;
    private static final String EMPTY_DATA_KEY;
    private static final String INVALID_COLUMNS_KEY;
    private static final String NOT_FOUND_FIELD_KEY;
    private static final String WIZARD_HEADER_KEY;
    private static final String DUPLICATE_MESSAGE_KEY;
    private static final String DUPLICATE_MESSAGE_EXTENSION;
    private static final String DUPLICATE_TITLE_KEY;
    private static final String NOTES_COLUMN_KEY;
    private static final String COMPETITION_COLUMN_KEY;
    private static final String KEYWORD_COLUMN_KEY;
    private static final String TAGS_COLUMN_KEY;
    private static final String GROUP_COLUMN_KEY;
    private static final String SEARCH_NUMBER_COLUMN_KEY;
    private static final String LANDING_PAGE_COLUMN_KEY;

    // XOR-decodes an embedded string with a five-value key
    private static String decode(String encoded) {
        // Each char is XORed with one of five key values chosen by its index modulo 5, so chars 0,
        // 5 and 10 share a key; decoding the result a second time gives back the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the string pool's canonical instance, so equal results are the same
        // object.
        return new String(chars).intern();
    }

    static {
        // Order matters: the fields are read through the class name in the assignments below, and
        // the compiler does not check that form for definite assignment, so each field must be
        // assigned above the column that wraps it, or the column would get null.
        URL_SUFFIX = decode("");
        RANK_SUFFIX = decode("");
        RANK_ENGINE_ERROR_PREFIX = decode("");
        URL_ENGINE_ERROR_PREFIX = decode("");
        EMPTY_DATA_KEY = decode("");
        INVALID_COLUMNS_KEY = decode("");
        NOT_FOUND_FIELD_KEY = decode("");
        WIZARD_HEADER_KEY = decode("");
        DUPLICATE_MESSAGE_KEY = decode("");
        DUPLICATE_MESSAGE_EXTENSION = decode("");
        DUPLICATE_TITLE_KEY = decode("");
        NOTES_COLUMN_KEY = decode("");
        COMPETITION_COLUMN_KEY = decode("");
        KEYWORD_COLUMN_KEY = decode("");
        TAGS_COLUMN_KEY = decode("");
        GROUP_COLUMN_KEY = decode("");
        SEARCH_NUMBER_COLUMN_KEY = decode("");
        LANDING_PAGE_COLUMN_KEY = decode("");
        logger = LoggerFactory.getLogger(ImportCSVSeparatorRanksPanelController.class);
        KEYWORD_FIELD = new KeywordQueryField(Keyword.PROPERTY_QUERY.getKey());
        QUERY_FIELD = KEYWORD_FIELD;
        // Clicks, impressions, CTR and average rank have no helper class; each anonymous field
        // reads its value straight off the ImportedKeyword and is shown under a
        // RankTrackerStringKey table header.
        CLICKS_TABLE_COLUMN = new FieldTableColumn<>(new CalculatedIntegerField<ImportedKeyword>("clicks") {
            public Integer getObject(ImportedKeyword item) {
                return item.getClicks();
            }
        }, new RankTrackerStringKey("table.clicks"));
        IMPRESSIONS_TABLE_COLUMN = new FieldTableColumn<>(new CalculatedIntegerField<ImportedKeyword>("impressions") {
            public Integer getObject(ImportedKeyword item) {
                return item.getImpressions();
            }
        }, new RankTrackerStringKey("table.impressions"));
        CTR_TABLE_COLUMN = new FieldTableColumn<>(new CalculatedDoubleField<ImportedKeyword>("ctr") {
            public Double getObject(ImportedKeyword item) {
                return item.getCtr();
            }
        }, new RankTrackerStringKey("table.ctr"));
        AVG_RANK_TABLE_COLUMN = new FieldTableColumn<>(new CalculatedDoubleField<ImportedKeyword>("avgRank") {
            public Double getObject(ImportedKeyword item) {
                return item.getAvgRank();
            }
        }, new RankTrackerStringKey("table.avgRank"));
        KEYWORD_TABLE_COLUMN = new FieldTableColumn(ImportCSVSeparatorRanksPanelController.KEYWORD_FIELD, new RankTrackerStringKey(KEYWORD_COLUMN_KEY), true);
        SEARCH_NUMBER_FIELD = new SearchNumberField(Keyword.KEI_SEARCH_NUM_FIELD.getKey());
        SEARCH_NUMBER_TABLE_COLUMN = new FieldTableColumn(ImportCSVSeparatorRanksPanelController.SEARCH_NUMBER_FIELD, new RankTrackerStringKey(SEARCH_NUMBER_COLUMN_KEY), false);
        COMPETITION_FIELD = new CompetitionField(Keyword.KEI_COMPETITION_FIELD.getKey());
        LANDING_PAGE_FIELD = new LandingPageField(Keyword.LANDING_PAGE.getKey());
        LANDING_PAGE_COLUMN = new FieldTableColumn(ImportCSVSeparatorRanksPanelController.LANDING_PAGE_FIELD, new RankTrackerStringKey(LANDING_PAGE_COLUMN_KEY), true);
        GROUP_FIELD = new GroupField(AbstractKeyword.GROUP_FIELD.getKey());
        GROUP_COLUMN = new FieldTableColumn(ImportCSVSeparatorRanksPanelController.GROUP_FIELD, new RankTrackerStringKey(GROUP_COLUMN_KEY), true);
        COMPETITION_TABLE_COLUMN = new FieldTableColumn(ImportCSVSeparatorRanksPanelController.COMPETITION_FIELD, new RankTrackerStringKey(COMPETITION_COLUMN_KEY), false);
        TAGS_FIELD = new TagsField(Keyword.TAGS_FIELD.getKey());
        TAGS_TABLE_COLUMN = new FieldTableColumn(ImportCSVSeparatorRanksPanelController.TAGS_FIELD, new CommonsStringKey(TAGS_COLUMN_KEY), false);
        NOTES_FIELD = new NotesField(Keyword.PROPERTY_KEY_NOTES.getKey());
        NOTES_TABLE_COLUMN = new FieldTableColumn(ImportCSVSeparatorRanksPanelController.NOTES_FIELD, new CommonsStringKey(NOTES_COLUMN_KEY), false);
    }

	/**
	 * Each of these small fields maps one ImportedKeyword getter to a field key taken from Keyword
	 * or AbstractKeyword, so a column shows that value of an item.
	 */
	private static class KeywordQueryField extends CalculatedStringField<ImportedKeyword> {
		KeywordQueryField(String key) {
			super(key);
		}

		public String getObject(ImportedKeyword item) {
			return item.getQuery();
		}
	}

	private static class SearchNumberField extends CalculatedTypeField<ImportedKeyword, Long> {
		SearchNumberField(String key) {
			// LongType.TYPE gives the base field its value type.
			super(key, LongType.TYPE);
		}

		public Long getObject(ImportedKeyword item) {
			// The number comes out of the item's SearchVolume; CollectDataWorker sets
			// SearchVolume.NOT_CHECKED when the cell holds no number.
			return item.getSearchVolume().getValue();
		}
	}

	private static class CompetitionField extends CalculatedDoubleField<ImportedKeyword> {
		CompetitionField(String key) {
			super(key);
		}

		public Double getObject(ImportedKeyword item) {
			return item.getCompetition();
		}
	}

	private static class LandingPageField extends CalculatedURLField<ImportedKeyword> {
		LandingPageField(String key) {
			super(key);
		}

		public UnicodeURL getObject(ImportedKeyword item) {
			return item.getLandingPage();
		}
	}

	private static class GroupField extends CalculatedStringField<ImportedKeyword> {
		GroupField(String key) {
			super(key);
		}

		public String getObject(ImportedKeyword item) {
			return item.getGroupName();
		}
	}

	private static class TagsField extends CalculatedStringField<ImportedKeyword> {
		TagsField(String key) {
			super(key);
		}

		public String getObject(ImportedKeyword item) {
			return item.getTags();
		}
	}

	private static class NotesField extends CalculatedStringField<ImportedKeyword> {
		NotesField(String key) {
			super(key);
		}

		public String getObject(ImportedKeyword item) {
			return item.getNotes();
		}
	}

	/** The rank of one search engine; its field key is the positions key, the engine's type and the rank suffix. */
	private static class SearchEngineRankColumn extends FieldTableColumn<ImportedKeyword, Integer> {
		/**
		 * refresh passes null, so the header is the import.column.rank text with the engine's name
		 * filled in for _SEName. For the column to be picked up, getSearchEngineType in
		 * getSearchEngineColumns must map this getType() text back to the engine.
		 */
		SearchEngineRankColumn(SearchEngineType searchEngineType, StringKey header) {
			super(new CalculatedIntegerField<ImportedKeyword>(Keyword.PROPERTY_KEYWORD_POSITION_MAP.getKey() + '.' + searchEngineType.getType() + RANK_SUFFIX) {
				public Integer getObject(ImportedKeyword item) {
					return item.getRank(searchEngineType);
				}
			}, header != null ? header : new RankTrackerImportStringKey("import.column.rank").createExtension(new StringKeyStorage.Fixed("_SEName", searchEngineType.getName())));
		}
	}

	/** The found URL of one search engine; its field key is the positions key, the engine's type and the URL suffix. */
	private static class SearchEngineUrlColumn extends FieldTableColumn<ImportedKeyword, UnicodeURL> {
		/**
		 * Same header scheme as the rank column under import.column.url; getSearchEngineColumns
		 * cuts this field key apart in the same way.
		 */
		SearchEngineUrlColumn(SearchEngineType searchEngineType) {
			super(new CalculatedURLField<ImportedKeyword>(Keyword.PROPERTY_KEYWORD_POSITION_MAP.getKey() + '.' + searchEngineType.getType() + URL_SUFFIX) {
				public UnicodeURL getObject(ImportedKeyword item) {
					return item.getFoundURL(searchEngineType);
				}
			}, new RankTrackerImportStringKey("import.column.url").createExtension(new StringKeyStorage.Fixed("_SEName", searchEngineType.getName())));
		}
	}

	/** Makes the keyword items of the CSV rows, reading the mapped columns; rows without a query are skipped. */
	private static class CollectDataWorker {
		private final ImportRanksCSVWizardDialogController dialogController;

		CollectDataWorker(ImportRanksCSVWizardDialogController dialogController, RankTrackerProject project) {
			this.dialogController = dialogController;
		}

		/**
		 * Reads every CSV row on the calling thread and builds the full list before a single
		 * setImportedRecords call, so records are replaced only when the loop finishes.
		 * Thread.interrupted is checked once per row and clears the flag when it throws. Missing
		 * or unreadable values become null, or the -2 that number returns.
		 */
		void execute() throws InterruptedException {
			ImportedColumnsData columns = dialogController.getSelectedImportedColumnData();
			List<ImportedKeyword> items = new ArrayList<ImportedKeyword>();
			for (String[] row : dialogController.getCsvRows()) {
				if (Thread.interrupted())
					throw new InterruptedException();
				String query = cell(row, columns.getColumnInfo(KEYWORD_TABLE_COLUMN.getIdentifier()));
				// A row with an empty query is skipped entirely, including its ranks.
				if (StringUtil.isEmpty(query))
					continue;
				// Long.valueOf rejects text such as "1,200" or "12.5"; such a cell counts as
				// having no number and gives SearchVolume.NOT_CHECKED.
				Long searchNumber = parse(cell(row, columns.getColumnInfo(SEARCH_NUMBER_TABLE_COLUMN.getIdentifier())), Long::valueOf);
				// Clicks and impressions are cast from double to int, which drops the fraction:
				// "12.7" becomes 12, and a missing value stays -2.
				ImportedKeyword item = new ImportedKeyword(query, searchNumber == null ? SearchVolume.NOT_CHECKED : SearchVolume.create(searchNumber),
						number(row, columns, COMPETITION_TABLE_COLUMN), parse(cell(row, columns.getColumnInfo(LANDING_PAGE_COLUMN.getIdentifier())), UnicodeURL::new),
						cell(row, columns.getColumnInfo(GROUP_COLUMN.getIdentifier())), cell(row, columns.getColumnInfo(TAGS_TABLE_COLUMN.getIdentifier())),
						cell(row, columns.getColumnInfo(NOTES_TABLE_COLUMN.getIdentifier())), (int) number(row, columns, CLICKS_TABLE_COLUMN),
						(int) number(row, columns, IMPRESSIONS_TABLE_COLUMN), number(row, columns, CTR_TABLE_COLUMN), number(row, columns, AVG_RANK_TABLE_COLUMN));
				// The groups come from processCustomColumn. Each engine gets its parsed rank and
				// URL: a rank cell "3" gives 3, and "n/a" gives null.
				for (SearchEngineImportData seColumns : dialogController.getSearchEnginesColumns())
					item.putRank(seColumns.getSearchEngineType(), parse(cell(row, seColumns.getRankColumn()), Integer::valueOf), parse(cell(row, seColumns.getUrlColumn()), UnicodeURL::new));
				items.add(item);
			}
			dialogController.setImportedRecords(items);
		}

		/** The number in the column, -2 (not checked) when the column is not mapped or the cell holds none. */
		private static double number(String[] row, ImportedColumnsData columns, FieldTableColumn<ImportedKeyword, ?> column) {
			// Double.valueOf also takes forms such as "1e3", which gives 1000.0.
			Double value = parse(cell(row, columns.getColumnInfo(column.getIdentifier())), Double::valueOf);
			return value == null ? -2 : value;
		}

		private static String cell(String[] row, Integer column) {
			// A null, negative or too-large index gives null, so short rows and unmapped columns
			// read as empty; cell text is trimmed of surrounding whitespace.
			return column == null || column < 0 || column >= row.length ? null : row[column].trim();
		}

		private static <V> V parse(String text, Parser<V> parser) {
			try {
				// Any exception from the parser, such as NumberFormatException, becomes null, so
				// one bad cell does not fail its row.
				return StringUtil.isEmpty(text) ? null : parser.parse(text);
			} catch (Exception e) {
				return null;
			}
		}

		/**
		 * Unlike java.util.function.Function, its method may throw checked exceptions, so
		 * constructors and valueOf methods that declare them fit as method references.
		 */
		private interface Parser<V> {
			V parse(String text) throws Exception;
		}
	}

}
