package com.calnobex.commons.application.data.operations.operation.gui;

import com.calnobex.commons.data.field.types.ElementalType;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/** Stand-in for the maker's framework: a combo box of values; the etalon is the chosen value written by its type. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ComboBoxValueFieldEditComponent extends ValueFieldEditComponent {
	private final ElementalType type;
	private final JComboBox comboBox;

	public ComboBoxValueFieldEditComponent(ElementalType type, ListCellRenderer renderer, List values, Object selected) {
		this.type = type;
		comboBox = new JComboBox(values.toArray());
		comboBox.setRenderer(renderer);
		comboBox.setSelectedItem(selected);
		add(comboBox);
	}

	@Override
	public String getValue() {
		try {
			return type.serialize(comboBox.getSelectedItem());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
