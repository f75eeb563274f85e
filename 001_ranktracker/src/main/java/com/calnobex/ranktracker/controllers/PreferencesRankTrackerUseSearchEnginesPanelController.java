/*
 * A table of search engines with a tick column. refreshData rebuilds the rows from the provider
 * and a parallel list whose index matches the table row. collectData walks that list in order and
 * hands the ticked engines back to the provider as the used list.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Chooses the search engines the project checks: the ones in use come first (in their order), then the project's
 * own (custom, regional) engines, then every other engine the provider accepts. The ticked ones become the used list.
 */
public class PreferencesRankTrackerUseSearchEnginesPanelController extends PanelController {
	private final DefaultTableModel model = new DefaultTableModel(new Object[]{"", new RankTrackerStringKey("props.useSearchEngines.searchEngine").getString(),
			new RankTrackerStringKey("props.useSearchEngines.country").getString()}, 0) {
		@Override
		public Class<?> getColumnClass(int column) {
			// The Boolean column class makes JTable draw and edit the first column as a check box,
			// and only that column can be edited.
			return column == 0 ? Boolean.class : Object.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 0;
		}
	};
	/**
	 * rows.get(i) is the engine shown in model row i, and collectData relies on this pairing.
	 */
	private final List<SearchEngineType> rows = new ArrayList<>();

	@Override
	protected void initController() {
		JTable table = new JTable(model);
		table.getColumnModel().getColumn(0).setMaxWidth(30);
		getView().add(new JScrollPane(table), BorderLayout.CENTER);
	}

	@Override
	protected void refreshData() {
		UseSearchEngineListInfoProvider provider = getNotNullProvider(UseSearchEngineListInfoProvider.class);
		List<SearchEngineType> used = provider.getUseSearchEngineList();
		// The LinkedHashSet drops duplicates but keeps first positions. An engine that is both
		// used and regional therefore appears once, in its used position, and is ticked.
		Set<SearchEngineType> types = new LinkedHashSet<>(used);
		types.addAll(provider.getRegionSearchEngineList());
		types.addAll(SearchEngineList.getInstance().getAcceptedSearchEngineTypes(getNotNullProvider(SearchEngineAcceptorProvider.class).getSearchEngineAcceptor()));
		rows.clear();
		rows.addAll(types);
		// The model and the list are cleared together and then filled in the same loop, so they
		// always have the same length.
		model.setRowCount(0);
		for (SearchEngineType type : rows) {
			model.addRow(new Object[]{used.contains(type), type, type.getCountry()});
		}
	}

	@Override
	protected void collectData() {
		List<SearchEngineType> used = new ArrayList<>();
		for (int i = 0; i < rows.size(); i++) {
			// The cast is valid because every tick cell was filled from used.contains and can only
			// be changed by the check-box editor.
			if ((Boolean) model.getValueAt(i, 0)) {
				used.add(rows.get(i));
			}
		}
		getNotNullProvider(UseSearchEngineListInfoProvider.class).setAllUsedSE(used);
	}
}
