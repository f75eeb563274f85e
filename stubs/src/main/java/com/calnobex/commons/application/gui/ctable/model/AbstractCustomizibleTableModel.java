package com.calnobex.commons.application.gui.ctable.model;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.swing.table.AbstractTableModel;

/**
 * Stand-in for the maker's framework: a table model of records (rows, from a list model) and columns (each
 * reading its value off a record). Rows are kept filtered and sorted here, so a row index is the one shown.
 */
public abstract class AbstractCustomizibleTableModel<T> extends AbstractTableModel {
	private final List<CustomizableTableColumn<T, ?>> columns = new ArrayList<>();
	private final Runnable listListener = this::refresh;
	private CustomizibleListModel<T> listModel = new CustomizibleListModel<>();
	private List<T> rows = new ArrayList<>();
	private Predicate<? super T> filter;
	private Comparator<? super T> comparator;

	/** Reads the list again, filters and sorts it. */
	public void refresh() {
		List<T> list = new ArrayList<>();
		for (T element : new ArrayList<>(listModel.getList())) {
			if (filter == null || filter.test(element)) {
				list.add(element);
			}
		}
		if (comparator != null) {
			list.sort(comparator);
		}
		rows = list;
		fireTableDataChanged();
	}

	public void setFilter(Predicate<? super T> filter) {
		this.filter = filter;
		refresh();
	}

	public void setComparator(Comparator<? super T> comparator) {
		this.comparator = comparator;
		refresh();
	}

	public List<T> getSortedList() {
		return getRows();
	}

	/** A copy of the columns, typed as the caller needs (they all read records of type T). */
	@SuppressWarnings("unchecked")
	public <C extends CustomizableTableColumn<?, ?>> List<C> getColumns() {
		return new ArrayList<>((List<C>) (List<?>) columns);
	}

	public int addColumn(CustomizableTableColumn<T, ?> column) {
		int index = indexOf(column.getIdentifier());
		if (index >= 0) {
			columns.set(index, column);
		} else {
			columns.add(column);
			index = columns.size() - 1;
		}
		fireTableStructureChanged();
		return index;
	}

	public CustomizableTableColumn<T, ?> getColumn(int index) {
		return columns.get(index);
	}

	public CustomizableTableColumn<T, ?> getColumn(Object identifier) {
		int index = indexOf(identifier);
		return index < 0 ? null : columns.get(index);
	}

	public int indexOf(Object identifier) {
		for (int i = 0; i < columns.size(); i++) {
			if (Objects.equals(columns.get(i).getIdentifier(), identifier)) {
				return i;
			}
		}
		return -1;
	}

	public CustomizibleListModel<T> getListModel() {
		return listModel;
	}

	public void setListModel(CustomizibleListModel<T> listModel) {
		this.listModel.removeChangeListener(listListener);
		this.listModel = listModel;
		listModel.addChangeListener(listListener);
		refresh();
	}

	public void setData(List<T> data) {
		this.listModel.release();
		setListModel(new CustomizibleListModel<>(data));
	}

	public T getRow(int row) {
		return row < 0 || row >= rows.size() ? null : rows.get(row);
	}

	public List<T> getRows() {
		return new ArrayList<>(rows);
	}

	public int getIndexInTable(T record) {
		return rows.indexOf(record);
	}

	public void clear() {
		setData(new ArrayList<>());
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		return columns.get(column).getHeaderText();
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return columns.get(column).getColumnClass();
	}

	@Override
	public Object getValueAt(int row, int column) {
		return columns.get(column).getValueAt(getRow(row));
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return columns.get(column).isCellEditable(getRow(row));
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setValueAt(Object value, int row, int column) {
		((CustomizableTableColumn<T, Object>) columns.get(column)).setValueAt(getRow(row), value);
	}
}
