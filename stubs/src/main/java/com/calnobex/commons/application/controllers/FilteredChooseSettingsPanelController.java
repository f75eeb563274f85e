package com.calnobex.commons.application.controllers;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import java.awt.BorderLayout;
import java.util.Comparator;
import java.util.function.Function;

/** Stand-in for the maker's framework: a choose-settings list with a text field above it keeping the choices whose text contains it. */
public abstract class FilteredChooseSettingsPanelController<T> extends NonFilteredChooseSettingsPanelController<T> {
	private final Function<T, String> toString;
	private final JTextField filterField = new JTextField();

	protected FilteredChooseSettingsPanelController(ChooseSettingsTableCellRenderer<T> renderer, Class<T> type, Comparator<T> comparator,
			Function<T, String> toString, ElementalType<?> elementalType) {
		super(renderer, type, comparator);
		this.toString = toString;
	}

	@Override
	protected void initController() {
		super.initController();
		getView().add(filterField, BorderLayout.NORTH);
		filterField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				refreshData();
			}

			public void removeUpdate(DocumentEvent e) {
				refreshData();
			}

			public void changedUpdate(DocumentEvent e) {
				refreshData();
			}
		});
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		String text = filterField.getText().trim().toLowerCase();
		shown.removeIf(item -> !String.valueOf(toString.apply(item)).toLowerCase().contains(text));
		((AbstractTableModel) table.getModel()).fireTableDataChanged();
	}
}
