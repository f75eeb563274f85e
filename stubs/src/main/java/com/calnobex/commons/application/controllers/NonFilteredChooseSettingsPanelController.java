package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in for the maker's framework: the choices of a choose-settings window in one column, in the comparator's order. */
public abstract class NonFilteredChooseSettingsPanelController<T> extends PanelController {
	private final ChooseSettingsTableCellRenderer<T> renderer;
	private final Comparator<T> comparator;
	protected final List<T> shown = new ArrayList<>();
	protected final JTable table = new JTable(new AbstractTableModel() {
		@Override
		public int getRowCount() {
			return shown.size();
		}

		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public Object getValueAt(int row, int column) {
			return shown.get(row);
		}
	});

	protected NonFilteredChooseSettingsPanelController(ChooseSettingsTableCellRenderer<T> renderer, Class<T> type, Comparator<T> comparator) {
		this.renderer = renderer;
		this.comparator = comparator;
	}

	@SuppressWarnings("unchecked")
	protected AbstractChooseSettingsDialogController<T, ?> getDialog() {
		return getNotNullProvider(AbstractChooseSettingsDialogController.class);
	}

	@Override
	protected void initController() {
		table.setTableHeader(null);
		table.setShowGrid(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(Math.max(table.getRowHeight(), renderer.getPreferredSize().height));
		table.setDefaultRenderer(Object.class, renderer);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int row = table.rowAtPoint(e.getPoint());
				if (row >= 0)
					getDialog().choose(shown.get(row));
			}
		});
		getView().add(new JScrollPane(table), BorderLayout.CENTER);
	}

	@Override
	protected void refreshData() {
		renderer.setSelectedItem(getDialog().getSelectedItem());
		shown.clear();
		shown.addAll(getDialog().getItems());
		shown.sort(comparator);
		((AbstractTableModel) table.getModel()).fireTableDataChanged();
	}
}
