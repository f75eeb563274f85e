/*
 * Builds the Swing table of suggested keywords, one SuggestedKeyword per row, with a selection
 * column followed by query, search count, competition, KEI and estimated-visits columns. The
 * constructor adds the columns, then applyWorkspace builds a WorkspaceImpl of column widths and
 * hands it to applyView. setCostPerClickColumnVisible later adds or drops a cost-per-click column
 * by editing that same workspace and applying it again. Most columns read their value straight
 * from the row, while KEI and estimated visits are computed from it.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.data.ctable.ColumnPropertiesImpl;
import com.calnobex.commons.application.data.ctable.ColumnsPropertyImpl;
import com.calnobex.commons.application.data.ctable.WorkspaceImpl;
import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.SelectableTableModel;
import com.calnobex.commons.application.gui.ctable.column.SelectedTableColumn;
import com.calnobex.ranktracker.data.SuggestedKeyword;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;

import java.util.ArrayList;
import java.util.List;
import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;

public class SuggestKeywordTable extends CustomizableTable<SuggestedKeyword> {

	/**
	 * Paired by index with columnWidths, which applyWorkspace reads with the same index, so both
	 * arrays must keep the same length.
	 */
	private static final String[] columnIdentifiers = new String[] {
			"", ""
	};
	private static final int[] columnWidths = new int[] {
			20, 50
	};

	/**
	 * applyWorkspace must stay last, because it reads the identifier of every column assigned
	 * above.
	 */
	public SuggestKeywordTable(List<String> searchEngineIds) {
		super(new SelectableTableModel());

		addColumn(selectedColumn);
		addColumn(queryColumn = new QueryTableColumn());
		addColumn(searchNumColumn = new SearchNumTableColumn()).setCellRenderer(
				new SearchNumberColumnRenderer());
		addColumn(competitionColumn = new CompetitionTableColumn()).setCellRenderer(
				new CompetitionCellRenderer());
		addColumn(keiColumn = new KEITableColumn()).setCellRenderer(
				new KEITableCellRenderer());
		addColumn(estimatedTrafficColumn = new EstimatedTrafficTableColumn(searchEngineIds)).setCellRenderer(
				new EstimatedTrafficCellRenderer());

		applyWorkspace();
	}

	/**
	 * Each call builds a new workspace with the two fixed entries, then width 160 for the query
	 * and 60 for each of the four other columns. The search-number identifier goes to
	 * WorkspaceImpl. Because the field is replaced, a cost-per-click entry added to the old
	 * workspace is not carried over.
	 */
	public void applyWorkspace() {
		List columnProperties = new ArrayList();
		for (int i = 0; i < columnIdentifiers.length; i++) {
			columnProperties.add(new ColumnsPropertyImpl(columnIdentifiers[i], columnWidths[i]));
		}
		columnProperties.add(new ColumnsPropertyImpl(queryColumn.getIdentifier(), 160));
		columnProperties.add(new ColumnsPropertyImpl(searchNumColumn.getIdentifier(), 60));
		columnProperties.add(new ColumnsPropertyImpl(competitionColumn.getIdentifier(), 60));
		columnProperties.add(new ColumnsPropertyImpl(keiColumn.getIdentifier(), 60));
		columnProperties.add(new ColumnsPropertyImpl(estimatedTrafficColumn.getIdentifier(), 60));

		workspace = new WorkspaceImpl(columnProperties, true, searchNumColumn.getIdentifier(), false, null);
		applyView(workspace);
	}

	/**
	 * True lets the viewport stretch the table to the parent's height while the rows need less
	 * room; once they outgrow it, false lets the table scroll. getParent() must not be null here.
	 */
	@Override
	public boolean getScrollableTracksViewportHeight() {
		return getPreferredSize().height < getParent().getHeight();
	}

	/**
	 * Presence is judged from the workspace properties, not the table, and a fresh column is made
	 * only to read its identifier. Hidden and asked visible: the column is added with width 100.
	 * Shown and asked hidden: it is removed from table and workspace. Other cases just reapply the
	 * view.
	 */
	public void setCostPerClickColumnVisible(boolean visibleColumn) {
		ColumnPropertiesImpl columnProperties = workspace.getColumnProperties();
		CostPerClickTableColumn clicksTableColumn = new CostPerClickTableColumn();
		String identifier = clicksTableColumn.getIdentifier();
		boolean hasColumn = columnProperties.hasColumnWithIdentifier(identifier);
		if (hasColumn && !visibleColumn) {
			realRemoveColumn(getColumn(identifier));
			columnProperties.removeColumnWithIdentifier(identifier);
			applyView(workspace);
			return;
		}
		if (!hasColumn && visibleColumn){
			addColumn(clicksTableColumn).setCellRenderer(new CostPerClickTableCellRenderer());
			columnProperties.addColumnProperty(identifier, 100);
		}
		applyView(workspace);
	}

	/**
	 * Sets the flag for rows 0 to getRowCount() - 1; with no rows nothing happens.
	 */
	public void selectAll(boolean selected) {
		for (int i = 0; i < getRowCount(); i++) {
			setValueAt(selectedColumn, selected, i);
		}
	}

	/**
	 * Field initializers run as soon as the super call returns, so this column exists before the
	 * constructor's first addColumn.
	 */
	private SelectedTableColumn<SuggestedKeyword> selectedColumn = new SelectedTableColumn<SuggestedKeyword>(this);
	private WorkspaceImpl workspace;

	private final CustomizableTableColumn<SuggestedKeyword, String> queryColumn;
	private final CustomizableTableColumn<SuggestedKeyword, Long> searchNumColumn;
	private final CustomizableTableColumn<SuggestedKeyword, Double> competitionColumn;
	private final KEITableColumn keiColumn;
	private final EstimatedTrafficTableColumn estimatedTrafficColumn;

	public static class QueryTableColumn extends CalculatedTypeTableColumn<SuggestedKeyword, String> {
	    private static final String queryKey = "";

	    QueryTableColumn() {
	        super(StringType.TYPE, true, new RankTrackerStringKey(queryKey));
	    }

	    @Override
	    public String getValueAt(SuggestedKeyword value) {
	        return value.getQuery();
	    }
	}

	public static class KEITableColumn extends CalculatedTypeTableColumn<SuggestedKeyword, Double> {
	    private static final String keiKey = "";

	    KEITableColumn() {
	        super(DoubleType.TYPE, true, new RankTrackerStringKey(keiKey));
	    }

	    /**
	     * Copied text is formatted by KEITableCellRenderer.formatKEI instead of plain Double text.
	     */
	    @Override
	    protected String toClipboard(Double value) {
	        return KEITableCellRenderer.formatKEI(value);
	    }

	    /**
	     * Combines collector type, competition type, search count and competition into KEI, then
	     * passes it to MathUtil.round with 3 as the second argument.
	     */
	    @Override
	    public Double getValueAt(SuggestedKeyword value) {
	        return MathUtil.round(KEI.getKEI(value.getKeywordCollectorType(), value.getCompetitionType(), value.getSearchNum(), value.getCompetition()), 3);
	    }
	}

	static class SearchNumTableColumn extends CalculatedLongTypeTableColumn<SuggestedKeyword> {
		SearchNumTableColumn() {
			super(new RankTrackerStringKey("table.searchNumber"), "NUMBER_OF_SEARCHES_COLUMN");
		}

		@Override
		public Long getValueAt(SuggestedKeyword value) {
			return value.getSearchNum();
		}
	}

	static class CompetitionTableColumn extends CalculatedDoubleTypeTableColumn<SuggestedKeyword> {
		CompetitionTableColumn() {
			super(new RankTrackerStringKey("table.longCompetition"), "COMPETITION_COLUMN");
		}

		@Override
		public Double getValueAt(SuggestedKeyword value) {
			return value.getCompetition();
		}
	}

	static class CompetitionCellRenderer extends CompetitorCompositeTableCellRenderer {
		@Override
		public boolean isGoogleAdwordsCompetitionType(Object row) {
			return ((SuggestedKeyword) row).getCompetitionType() == CompetitionType.GOOGLE_ADS;
		}
	}

	static class CostPerClickTableColumn extends CalculatedDoubleTypeTableColumn<SuggestedKeyword> {
		CostPerClickTableColumn() {
			super(new RankTrackerStringKey("table.costPerClick"), "COST_PER_CLICK_COLUMN");
		}

		@Override
		public Double getValueAt(SuggestedKeyword value) {
			return value.getCostPerClick();
		}
	}

	// The visits a first place would bring from the keyword's searches.
	static class EstimatedTrafficTableColumn extends CalculatedLongTypeTableColumn<SuggestedKeyword> {
		EstimatedTrafficTableColumn(List<String> searchEngineIds) {
			super(new RankTrackerStringKey("table.estimatedVisits"), "ESTIMATED_TRAFFIC_COLUMN");
		}

		/**
		 * A negative count is returned as is, for example -1 stays -1, and never reaches
		 * getEstimatedVisits.
		 */
		@Override
		public Long getValueAt(SuggestedKeyword value) {
			long searchNum = value.getSearchNum();
			return searchNum < 0 ? searchNum : KeywordCollectorType.getEstimatedVisits(searchNum);
		}
	}
}
