package com.calnobex.commons.application.gui.ctable.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/** Stand-in for the maker's framework: a table model whose records can be ticked; the ticks are kept per record. */
public class SelectableTableModel<T> extends CustomizibleTableModel<T> {
	public interface IsSelectedRecord<T> {
		boolean isSelected(T record);
	}

	private final Set<T> selected = Collections.newSetFromMap(new IdentityHashMap<>());

	public SelectableTableModel() {
	}

	public SelectableTableModel(boolean enableSelection) {
	}

	public boolean isSelected(T record) {
		return selected.contains(record);
	}

	public void setSelected(T record, boolean value) {
		if (value ? selected.add(record) : selected.remove(record)) {
			fireTableDataChanged();
		}
	}

	/** Ticks the records of the list the condition accepts, unticks the others. */
	public void setSelected(IsSelectedRecord<? super T> condition) {
		selected.clear();
		getListModel().getList().stream().filter(condition::isSelected).forEach(selected::add);
		fireTableDataChanged();
	}

	/** The ticked records in list order. */
	public List<T> getSelectedRecords() {
		List<T> list = new ArrayList<>(getListModel().getList());
		list.removeIf(r -> !selected.contains(r));
		return list;
	}

	public List<T> getSelected() {
		return getSelectedRecords();
	}
}
