/*
 * Saves which keywords are selected in a keyword table before its rows change and selects them
 * again afterwards by finding each keyword's new row in the table model. If none of the saved
 * keywords can be found, it selects the row that followed the old selection, and failing that the
 * last row. After clearSelection, or when nothing was selected at store time, neither fallback
 * runs and the table is left empty. A restore without an earlier store finds no saved keywords and
 * only clears the selection.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.ranktracker.data.HistoricalKeyword;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

public class SlaveTableSelection implements AbstractCustomizableTable.Selection {
	private List<HistoricalKeyword> selectedKeywords;
	private SlaveKeywordTable table;
	private HistoricalKeyword nextKeyword;
	/**
	 * Starts true so that a restore before any store selects nothing.
	 */
	private boolean clearSelection = true;

	public SlaveTableSelection(SlaveKeywordTable table) {
		this.table = table;
		selectedKeywords = new ArrayList<>();
	}

	public void storeSelection() {
		if(table.getRowCount() > 0) {
			selectedKeywords = table.getSelectedRowsValue();
			clearSelection = selectedKeywords.isEmpty();

			// The row just after the lowest-placed selected row, e.g. rows 2 and 4 selected gives
			// 5, kept only when the table has at least six rows.
			int nextIndex = table.getSelectionModel().getMaxSelectionIndex() + 1;
			nextKeyword = nextIndex < table.getRowCount() && !clearSelection ?
					table.getCustomizibleTableModel().getRow(nextIndex) :
					null;
		}
	}

	@Override
	public void restoreSelection() {
		final ListSelectionModel selectionModel = table.getSelectionModel();
		selectionModel.clearSelection();
		for(HistoricalKeyword keyword : selectedKeywords) {
			addSelection(keyword);
		}
		if(!clearSelection) {
			// Fallbacks run only when none of the saved keywords could be found again.
			if(selectionModel.isSelectionEmpty() && nextKeyword != null) {
				addSelection(nextKeyword);
			}
			if(selectionModel.isSelectionEmpty()) {
				int index = table.getRowCount() - 1;
				selectionModel.setSelectionInterval(index, index);
			}
		}
	}

	protected void addSelection(HistoricalKeyword keyword) {
		int index = table.getCustomizibleTableModel().getIndexInTable(keyword);
		// A keyword that is no longer in the table is skipped.
		if(index != -1) {
			table.getSelectionModel().addSelectionInterval(index, index);
		}
	}

	public void clearSelection() {
		clearSelection = true;
		table.clearSelection();
	}
}
