package com.calnobex.commons.application.gui;

import com.calnobex.commons.application.gui.ctable.filter.CustomizableTablePredefinedFilter;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

/** Stand-in for the maker's framework: a combo box of predefined row filters; the first is selected. */
public class PredefinedFilterComboBox<T> extends LocalizedComboBox<CustomizableTablePredefinedFilter<T>> {
	public PredefinedFilterComboBox(StringKey key) {
		super(key);
	}

	public void setData(List<CustomizableTablePredefinedFilter<T>> filters) {
		setModel(new DefaultComboBoxModel<>(new java.util.Vector<>(filters)));
	}

	@Override
	@SuppressWarnings("unchecked")
	public CustomizableTablePredefinedFilter<T> getSelectedItem() {
		return (CustomizableTablePredefinedFilter<T>) super.getSelectedItem();
	}
}
