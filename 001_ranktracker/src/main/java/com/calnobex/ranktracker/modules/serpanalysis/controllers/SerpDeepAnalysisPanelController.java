package com.calnobex.ranktracker.modules.serpanalysis.controllers;

import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.SerpHistory;
import com.calnobex.ranktracker.data.SerpHistoryDay;
import com.calnobex.ranktracker.data.SerpHistoryRecord;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import java.awt.BorderLayout;
import java.util.Map;

/**
 * The latest recorded SERP of the keyword in the engine: each position with its result type and
 * URL.
 */
public class SerpDeepAnalysisPanelController extends PanelController {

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
		LocalizedPanel view = new LocalizedPanel(new BorderLayout());
		view.add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		return view;
	}

	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() {
		model.setRowCount(0);
		Keyword keyword = getNotNullProvider(KeywordInfoProvider.class).getKeyword();
		SerpHistory history = keyword == null ? null : keyword.getSerpHistory(getNotNullProvider(SearchEngineTypeInfoProvider.class).getSearchEngineType());
		Map.Entry<?, SerpHistoryDay> last = history == null ? null : history.getSerpHistoryDaysMap().lastEntry();
		if (last == null) {
			return;
		}
		int position = 0;
		for (SerpHistoryRecord record : last.getValue().getSerpHistoryRecords()) {
			for (UnicodeURL url : record.getFoundUrls()) {
				model.addRow(new Object[] {++position, record.getSearchResultType(), url == null ? "" : url.toUnicodeString()});
			}
		}
	}
}
