package com.calnobex.commons.application.modules.io.searchengine.controllers;

import com.calnobex.commons.application.gui.ctable.SelectableTableModel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Stand-in for the maker's framework: a list of the project's search engines to tick; the subclass tells
 * which start ticked and takes the ticked ones when the data is collected.
 */
public abstract class SelectSearchEnginesPanelController extends PanelController {
	private final DefaultTableModel model = new DefaultTableModel(new Object[]{"", ""}, 0) {
		@Override
		public Class<?> getColumnClass(int column) {
			return column == 0 ? Boolean.class : Object.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 0;
		}
	};

	protected abstract SelectableTableModel.IsSelectedRecord<SearchEngineType> getIsSelectedRecord();

	public abstract void collectSelectedSearchEngines(List<SearchEngineType> searchEngines);

	@Override
	protected void initController() {
		JTable table = new JTable(model);
		table.setTableHeader(null);
		table.getColumnModel().getColumn(0).setMaxWidth(30);
		getView().add(new JScrollPane(table), BorderLayout.CENTER);
	}

	@Override
	protected void refreshData() {
		model.setRowCount(0);
		SelectableTableModel.IsSelectedRecord<SearchEngineType> selected = getIsSelectedRecord();
		for (SearchEngineType type : ((UseSearchEngineListInfoProvider) getProvider(UseSearchEngineListInfoProvider.class)).getUseSearchEngineList())
			model.addRow(new Object[]{selected.isSelected(type), type});
	}

	@Override
	protected void collectData() {
		List<SearchEngineType> types = new ArrayList<>();
		for (int i = 0; i < model.getRowCount(); i++)
			if ((Boolean) model.getValueAt(i, 0))
				types.add((SearchEngineType) model.getValueAt(i, 1));
		collectSelectedSearchEngines(types);
	}
}
