/*
 * Lists the SERP loaded by SerpCardController as a read-only table of running number, result type
 * and URL. refreshData rebuilds every row from the provider's current data.
 */
package com.calnobex.ranktracker.modules.serp.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.data.SearchResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.modules.serp.view.light.NoDataUrlTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The loaded SERP: one row a URL, numbered, with the kind of block it stands in. */
public class SerpTableController extends PanelController {

	private final DefaultTableModel model = new DefaultTableModel(new Object[] {
			new RankTrackerStringKey("table.position").getString(), new RankTrackerStringKey("table.searchResultType").getString(),
			new RankTrackerStringKey("table.url").getString()}, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};

	@Override
	protected LocalizedPanel createView() {
		JTable table = new JTable(model);
		// Column 2 is the URL column.
		table.getColumnModel().getColumn(2).setCellRenderer(new NoDataUrlTableCellRenderer());
		LocalizedPanel view = new LocalizedPanel(new BorderLayout());
		view.add(new JScrollPane(table), BorderLayout.CENTER);
		return view;
	}

	@Override
	protected void refreshData() {
		// Clears the old rows first, so repeated refreshes do not add up.
		model.setRowCount(0);
		// The number counts URLs across all results, not results. Two URLs in the first result and
		// one in the second give rows 1, 2 and 3, and the first two carry the first result's type.
		int position = 0;
		for (SearchResult result : getNotNullProvider(SerpCardController.class).getLoadedData()) {
			for (UnicodeURL url : result.getUrls()) {
				model.addRow(new Object[] {++position, result.getSearchResultType(), url});
			}
		}
	}
}
