package com.calnobex.commons.application.gui.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.CountryImageFactory;
import com.calnobex.commons.localization.stringkey.Country;

import java.awt.Component;
import java.awt.Font;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.JTable;

/** Stand-in for the maker's framework: one country (flag and name) of a choose-country list; the chosen one is bold. */
public class CountryTableCellRenderer extends ChooseSettingsTableCellRenderer<String> {
	private final JLabel label = new JLabel();
	private String selectedItem;

	public CountryTableCellRenderer() {
		super("4dlu, fill:pref:grow", "fill:pref");
		add(label, cc.xy(2, 1));
	}

	@Override
	public void setSelectedItem(String selectedItem) {
		this.selectedItem = selectedItem;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		String id = (String) value;
		label.setText(Country.getName(id));
		label.setIcon(Country.hasCountry(id) ? CountryImageFactory.getBigIcon(id) : null);
		label.setFont(table.getFont().deriveFont(Objects.equals(id, selectedItem) ? Font.BOLD : Font.PLAIN));
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return this;
	}
}
