/*
 * Builds a table of HistoricalKeyword rows and owns its selection handling. The constructor adds
 * the columns one after another. It wraps most metric columns in registerLock so the header lock
 * manager groups them under the KD, PPC or GSC lock. Each locked column also gets a header action
 * that asks the RTUpdateHeaderActionPerformer to refresh the matching KeywordDataGroup. Row data
 * goes into the model through setData, and tag edits go straight to the project's
 * KeywordHistoryService. Clearing, storing and restoring the selection are handed to a
 * SlaveTableSelection built over this table.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

import com.calnobex.commons.application.data.tag.type.TagsType;
import com.calnobex.commons.application.gui.ctable.column.CalculatedIntegerTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.editor.TagsTableCellEditor;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.commons.application.gui.editableheader.EditableHeaderLockSupportedCustomizableTable;
import com.calnobex.commons.application.gui.editableheader.TableHeaderLockManager;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.renderer.TagsTableCellRenderer;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.api.IFoundInfo;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.gui.table.renderer.AvgRankTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.ClicksTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CompetitorCompositeTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CostPerClickTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.CtrTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedPPCTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.EstimatedTrafficTableColumnRenderer;
import com.calnobex.ranktracker.gui.table.renderer.ExpectedClicksTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.ImpressionsTableCellRanderer;
import com.calnobex.ranktracker.gui.table.renderer.KEITableCellRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.AvgRankTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.ClicksTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.CompetitionTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.CostPerClickTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.CtrTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.EstimatedPPCTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.ExpectedClicksTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.ExpectedVisitsTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.FoundInfoColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.HistoricalKeywordColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.ImpressionsTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.KEITableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column.SearchNumTableColumn;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterUtils;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.KeywordDifficultyTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;

import java.awt.Component;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Generic over the HistoricalKeyword row type and the performer type that every header-action
 * Consumer below receives.
 */
public class SlaveKeywordTable extends EditableHeaderLockSupportedCustomizableTable<HistoricalKeyword, RTUpdateHeaderActionPerformer> {
	
	/**
	 * Created in the constructor over this table; the three selection methods forward to it.
	 */
	private final SlaveTableSelection tableSelection;

	public SlaveKeywordTable(Controller controller, RTUpdateHeaderActionPerformer headerActionPerformer) {
		super(new CustomizibleTableModel(), headerActionPerformer);
		// The cast needs the controller's project service to be a RankTrackerProjectService, or a
		// ClassCastException ends construction. The service obtained here is captured by the tags
		// column below.
		KeywordHistoryService service = ((RankTrackerProjectService) controller.getNotNullProvider(ProjectServiceProvider.class).getProjectService()).getKeywordListService();
		this.tableSelection = new SlaveTableSelection(this);
		
		// Keyword text column, given separate renderer and editor instances built with the same
		// controller.
		addColumn(new HistoricalKeywordColumn(), new HistoricalKeywordTableCellEditorRenderer(controller), new HistoricalKeywordTableCellEditorRenderer(controller));
		
		// registerLock tags the column definition with KD_LOCK and passes it on to addColumn. The
		// returned TableColumn is kept for the second registration at the end. The header action
		// asks for a KEYWORD_DIFFICULTY update with a null second argument.
		TableColumn keywordDifficultyColumn = addColumn(getLockManager().registerLock(new KeywordDifficultyTableColumn(), 	SlaveKeywordTableLocks.KD_LOCK), new KeywordDifficultyTableCellRenderer(),
				headerUpdater -> headerUpdater.update(KeywordDataGroup.KEYWORD_DIFFICULTY, null));
		
		// Tags column defined inline: it reads the keyword's tag string and, on edit, splits the
		// typed line into tags.
		addColumn(new CalculatedTypeTableColumn<HistoricalKeyword, String>(TagsType.TYPE, new CommonsStringKey("table.tags"), "TAGS_COLUMN") {
			@Override
			public String getValueAt(HistoricalKeyword obj) {
				return obj.getTagsString();
			}

			@Override
			public void setValueAt(HistoricalKeyword obj, String tags) {
				// The split tags go to the service keyed by the keyword id; the row object itself
				// is not modified in this method.
				service.updateTags(obj.getId(), StringUtil.splitTagsLine(tags));
			}

			@Override
			public boolean isCellEditable(HistoricalKeyword element) {
				// Every row's tags cell is editable, whatever the keyword holds.
				return true;
			}
		}, new TagsTableCellRenderer(), new TagsTableCellEditor(controller));
		
		// Found-in column with no lock and no header action, drawn by the nested renderer.
		addColumn(new FoundInfoColumn(), new FoundInTableCellRenderer());
		
		// Shared header actions: PPC-locked columns request SEO_AND_PPC_ANALYSIS and GSC-locked
		// columns request GOOGLE_SEARCH_CONSOLE, both with a null second argument.
		Consumer<RTUpdateHeaderActionPerformer> seoAndPpcHeaderAction = headerUpdater -> headerUpdater.update(KeywordDataGroup.SEO_AND_PPC_ANALYSIS, null);
		Consumer<RTUpdateHeaderActionPerformer> googleSearchConsoleHeaderAction = headerUpdater -> headerUpdater.update(KeywordDataGroup.GOOGLE_SEARCH_CONSOLE, null);
		
		addColumn(getLockManager().registerLock(new SearchNumTableColumn(), 	SlaveKeywordTableLocks.PPC_LOCK), 					new SearchNumberColumnRenderer(), seoAndPpcHeaderAction);
		// The competition renderer's predicate is true when the keyword's KEI data reports its
		// competition type as GOOGLE_ADS.
		addColumn(getLockManager().registerLock(new CompetitionTableColumn(), 	SlaveKeywordTableLocks.PPC_LOCK), 					new CompetitorCompositeTableCellRenderer<HistoricalKeyword>(c -> c.getKei().getCompetitionType()== CompetitionType.GOOGLE_ADS), seoAndPpcHeaderAction);
		addColumn(getLockManager().registerLock(new KEITableColumn(), 			SlaveKeywordTableLocks.PPC_LOCK),					new KEITableCellRenderer(), seoAndPpcHeaderAction);
		addColumn(getLockManager().registerLock(new ExpectedVisitsTableColumn(),SlaveKeywordTableLocks.PPC_LOCK), 					new EstimatedTrafficTableColumnRenderer(), seoAndPpcHeaderAction);
		// Query length column, added among the PPC columns but with no lock, header action or
		// custom renderer; its value is the keyword length as an Integer.
		addColumn(new CalculatedIntegerTypeTableColumn<HistoricalKeyword>(new RankTrackerStringKey("table.queryLength"), "KEYWORD_LENGTH_COLUMN") {
			@Override
			public Integer getValueAt(HistoricalKeyword obj) {
				return obj.getKeywordLength();
			}
		});
		addColumn(getLockManager().registerLock(new CostPerClickTableColumn(), 	SlaveKeywordTableLocks.PPC_LOCK), 					new CostPerClickTableCellRenderer(), seoAndPpcHeaderAction);
		addColumn(getLockManager().registerLock(new ExpectedClicksTableColumn(),SlaveKeywordTableLocks.PPC_LOCK), 					new ExpectedClicksTableCellRenderer(), seoAndPpcHeaderAction);
		addColumn(getLockManager().registerLock(new EstimatedPPCTableColumn(), 	SlaveKeywordTableLocks.PPC_LOCK), 					new EstimatedPPCTableCellRenderer(), seoAndPpcHeaderAction);
		
		// Search console metrics, all under GSC_LOCK: clicks, impressions, CTR and average rank.
		addColumn(getLockManager().registerLock(new ClicksTableColumn(), 		SlaveKeywordTableLocks.GSC_LOCK), 					new ClicksTableCellRenderer(), googleSearchConsoleHeaderAction);
		addColumn(getLockManager().registerLock(new ImpressionsTableColumn(), 	SlaveKeywordTableLocks.GSC_LOCK), 					new ImpressionsTableCellRanderer(), googleSearchConsoleHeaderAction);
		addColumn(getLockManager().registerLock(new CtrTableColumn(), 			SlaveKeywordTableLocks.GSC_LOCK), 					new CtrTableCellRenderer(), googleSearchConsoleHeaderAction);
		addColumn(getLockManager().registerLock(new AvgRankTableColumn(), 		SlaveKeywordTableLocks.GSC_LOCK), 					new AvgRankTableCellRenderer(), googleSearchConsoleHeaderAction);
		
		TableHeaderLockManager lockManager = getLockManager();
		// Registers KD_LOCK a second time, now keyed by the added TableColumn's identifier rather
		// than by the column definition used at the start.
		lockManager.registerLock(keywordDifficultyColumn.getIdentifier(), SlaveKeywordTableLocks.KD_LOCK);
	}

	/**
	 * Passes the list straight to the table model without copying it here.
	 */
	public void setData(List<HistoricalKeyword> data) {
		this.getCustomizibleTableModel().setData(data);
	}
	
	public void clearTableSelection() {
		tableSelection.clearSelection();
	}
	
	public void storeTableSelection() {
		tableSelection.storeSelection();
	}
	
	public void restoreSelection() {
		tableSelection.restoreSelection();
	}

	/** The suggesters a keyword was found by, as text with the same text as its tooltip. */
	private static class FoundInTableCellRenderer extends DefaultTableCellRenderer {
		/**
		 * Merges the cell value, a collection of IFoundInfo, into one string through
		 * KeywordResearchSuggesterUtils and uses it as both the label text and the tooltip. A null
		 * value gives empty text. A value that is not a Collection fails the cast with a
		 * ClassCastException.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String text = value == null ? "" : KeywordResearchSuggesterUtils.mergeList((Collection<? extends IFoundInfo>) value);
			// The merged text, not the raw collection, goes to the superclass, so the default
			// label handling for selection and focus still applies.
			super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
			setToolTipText(text);
			return this;
		}
	}
}
