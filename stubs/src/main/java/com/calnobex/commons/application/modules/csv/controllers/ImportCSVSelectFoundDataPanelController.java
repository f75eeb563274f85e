package com.calnobex.commons.application.modules.csv.controllers;

import com.calnobex.commons.application.modules.csv.views.CreatedImportTable;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

/** Stand-in for the maker's framework: the last page of a CSV import, the records made from the file in a tick-box table. */
public abstract class ImportCSVSelectFoundDataPanelController<T> extends WizardPanelController {
	protected static final Border THICK_BOTTOM_BORDER = BorderFactory.createMatteBorder(0, 0, 2, 0, Color.GRAY);
	protected FoundDataPanelView<T> panelView;

	protected abstract CreatedImportTable<T> createImportTable();

	public Border getShowBorder() {
		return null;
	}

	@Override
	protected LocalizedPanel createView() {
		panelView = new FoundDataPanelView<>(createImportTable());
		panelView.setBorder(getShowBorder());
		return panelView;
	}

	public static class FoundDataPanelView<T> extends LocalizedPanel {
		private final CreatedImportTable<T> table;

		FoundDataPanelView(CreatedImportTable<T> table) {
			super(new BorderLayout());
			this.table = table;
			add(new JScrollPane(table));
		}

		public CreatedImportTable<T> getFoundURLsTable() {
			return table;
		}
	}
}
