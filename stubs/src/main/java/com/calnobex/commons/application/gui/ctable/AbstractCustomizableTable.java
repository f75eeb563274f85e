package com.calnobex.commons.application.gui.ctable;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilter;
import com.calnobex.commons.application.gui.ctable.filter.TableRowFilterImpl;
import com.calnobex.commons.application.gui.ctable.model.AbstractCustomizibleTableModel;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableColumnsModel;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IWorkspace;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Stand-in for the maker's framework: a JTable over a list of records. Each column reads its value off the
 * row's record; the model keeps the rows filtered (workspace filter, extra filters) and sorted (by header click
 * or workspace), so view row = model row. A workspace says which columns show and in what order.
 */
public abstract class AbstractCustomizableTable<T> extends JTable implements ClipboardTable {
	public static final String ROW_COUNT = "rowCount";

	/** A stored selection, put back after the table changed. */
	public interface Selection {
		void restoreSelection();
	}

	protected IWorkspace workspace;
	protected boolean enableSorting = true;
	protected final AbstractCustomizibleTableModel<T> model;
	private final Map<Object, TableColumn> allColumns = new LinkedHashMap<>();
	private final List<TableRowFilter<? super T>> additionalFilters = new ArrayList<>();
	private ICompositeFilter<?> previewFilter;
	private Object sortIdentifier;
	private boolean ascending = true;
	private int rowCount;

	protected AbstractCustomizableTable(AbstractCustomizibleTableModel<T> model) {
		super(model);
		this.model = model;
		setAutoCreateColumnsFromModel(false);
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
				super.getTableCellRendererComponent(table, value, selected, focus, row, column);
				setText(value == null ? "" : getCustomizableTableColumn(column).getText(value));
				return this;
			}
		});
		getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int column = columnAtPoint(e.getPoint());
				if (enableSorting && column >= 0 && SwingUtilities.isLeftMouseButton(e)) {
					TableColumn tableColumn = getColumnModel().getColumn(column);
					sortByColumn(tableColumn, !Objects.equals(sortIdentifier, tableColumn.getIdentifier()) || !ascending);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected TableColumnModel createDefaultColumnModel() {
		return new CustomizibleTableColumnsModel();
	}

	public AbstractCustomizibleTableModel<T> getCustomizibleTableModel() {
		return (AbstractCustomizibleTableModel<T>) getModel();
	}

	@Override
	public void tableChanged(javax.swing.event.TableModelEvent e) {
		super.tableChanged(e);
		if (getModel() instanceof AbstractCustomizibleTableModel && rowCount != getRowCount()) {
			int old = rowCount;
			rowCount = getRowCount();
			firePropertyChange(ROW_COUNT, old, rowCount);
		}
	}

	/** Makes the view column of a table column without adding it. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public TableColumn createColumn(CustomizableTableColumn<? super T, ?> column) {
		TableColumn tableColumn = new TableColumn(getCustomizibleTableModel().addColumn((CustomizableTableColumn) column));
		tableColumn.setIdentifier(column.getIdentifier());
		tableColumn.setHeaderValue(column.getHeaderText());
		allColumns.put(column.getIdentifier(), tableColumn);
		return tableColumn;
	}

	public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column) {
		TableColumn tableColumn = createColumn(column);
		addColumn(tableColumn);
		return tableColumn;
	}

	public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column, TableCellRenderer renderer) {
		TableColumn tableColumn = addColumn(column);
		tableColumn.setCellRenderer(renderer);
		return tableColumn;
	}

	public TableColumn addColumn(CustomizableTableColumn<? super T, ?> column, TableCellRenderer renderer, TableCellEditor editor) {
		TableColumn tableColumn = addColumn(column, renderer);
		tableColumn.setCellEditor(editor);
		return tableColumn;
	}

	/** Removes the column from the view and forgets it, so no workspace shows it again. */
	public void realRemoveColumn(TableColumn column) {
		removeColumn(column);
		allColumns.remove(column.getIdentifier());
	}

	@SuppressWarnings("unchecked")
	public CustomizableTableColumn<T, ?> getCustomizableTableColumn(int viewColumn) {
		return getCustomizibleTableModel().getColumn(convertColumnIndexToModel(viewColumn));
	}

	public List<CustomizableTableColumn<? super T, ?>> getVisibleColumns() {
		List<CustomizableTableColumn<? super T, ?>> columns = new ArrayList<>();
		for (int i = 0; i < getColumnCount(); i++) {
			columns.add(getCustomizableTableColumn(i));
		}
		return columns;
	}

	public <V> void setValueAt(CustomizableTableColumn<? super T, V> column, V value, int row) {
		column.setValueAt(getValueAtRow(row), value);
	}

	protected T getValueAtRow(int row) {
		return getCustomizibleTableModel().getRow(row);
	}

	public List<T> getSelectedRowsValue() {
		List<T> values = new ArrayList<>();
		for (int row : getSelectedRows()) {
			T value = getValueAtRow(row);
			if (value != null) {
				values.add(value);
			}
		}
		return values;
	}

	public T getSelectedRowValue() {
		int row = getSelectedRow();
		return row < 0 ? null : getValueAtRow(row);
	}

	public void setSelectedValues(List<T> values) {
		ListSelectionModel selectionModel = getSelectionModel();
		selectionModel.clearSelection();
		for (T value : values) {
			int index = getCustomizibleTableModel().getIndexInTable(value);
			if (index >= 0) {
				selectionModel.addSelectionInterval(index, index);
			}
		}
	}

	public Selection storeSelection() {
		List<T> selected = getSelectedRowsValue();
		return () -> setSelectedValues(selected);
	}

	public void selectFirstRow() {
		if (getRowCount() > 0) {
			setRowSelectionInterval(0, 0);
		}
	}

	public void scrollToRow(T record) {
		int row = getCustomizibleTableModel().getIndexInTable(record);
		if (row >= 0) {
			scrollRectToVisible(getCellRect(row, 0, true));
		}
	}

	public void scrollRectToSelectedRow() {
		int row = getSelectedRow();
		if (row >= 0) {
			scrollRectToVisible(getCellRect(row, 0, true));
		}
	}

	/** The records as CSV for an export: the visible columns' names, then a line a record; values are quoted where needed. */
	public String convertSelection(List<T> records) {
		return lines(records, true, ",");
	}

	/** The selected records as tab-separated lines of the visible columns' texts, for the clipboard. */
	@Override
	public String getSelectedRowsAsText() {
		return lines(getSelectedRowsValue(), false, "\t");
	}

	private String lines(List<T> records, boolean csv, String separator) {
		StringBuilder text = new StringBuilder();
		List<CustomizableTableColumn<? super T, ?>> columns = getVisibleColumns();
		for (int row = csv ? -1 : 0; row < records.size(); row++) {
			for (int i = 0; i < columns.size(); i++) {
				String value = row < 0 ? columns.get(i).getHeaderText() : columns.get(i).convertToClipboardString(records.get(row));
				text.append(i > 0 ? separator : "").append(csv && value.matches("(?s).*[,\"\\r\\n].*") ? '"' + value.replace("\"", "\"\"") + '"' : value);
			}
			text.append('\n');
		}
		return text.toString();
	}

	public void addAdditionalFilter(TableRowFilter<? super T> filter, boolean refresh) {
		additionalFilters.add(filter);
		if (refresh) {
			refreshFilter();
		}
	}

	public void replaceAdditionalFilter(TableRowFilter<? super T> oldFilter, TableRowFilter<? super T> newFilter, boolean refresh) {
		additionalFilters.remove(oldFilter);
		addAdditionalFilter(newFilter, refresh);
	}

	public void removeAdditionalFilter(TableRowFilter<? super T> filter) {
		additionalFilters.remove(filter);
		refreshFilter();
	}

	public void preViewFilter(ICompositeFilter<?> filter) {
		previewFilter = filter;
		refreshFilter();
		previewFilter = null;
	}

	private boolean accept(Object filter, List<CustomizableTableColumn<? super T, ?>> columns, T row) {
		return new TableRowFilterImpl<T>(filter).acceptRow(columns, row);
	}

	/** Filters the rows again: workspace (or previewed) filter and the additional filters. */
	public void refreshFilter() {
		Selection selection = storeSelection();
		List<CustomizableTableColumn<? super T, ?>> columns = new ArrayList<>();
		getCustomizibleTableModel().getColumns().forEach(c -> columns.add((CustomizableTableColumn<? super T, ?>) c));
		Object filter = previewFilter != null ? previewFilter : workspace == null ? null : workspace.getFilter();
		List<TableRowFilter<? super T>> filters = new ArrayList<>(additionalFilters);
		getCustomizibleTableModel().setFilter(row -> accept(filter, columns, row) && filters.stream().allMatch(f -> accept(f, columns, row)));
		selection.restoreSelection();
	}

	@SuppressWarnings("unchecked")
	public void sortByColumn(TableColumn column, boolean ascending) {
		this.sortIdentifier = column == null ? null : column.getIdentifier();
		this.ascending = ascending;
		CustomizableTableColumn<T, Object> sortColumn = sortIdentifier == null ? null
				: (CustomizableTableColumn<T, Object>) getCustomizibleTableModel().getColumn(sortIdentifier);
		Selection selection = storeSelection();
		getCustomizibleTableModel().setComparator(sortColumn == null ? null
				: ascending ? sortColumn::compareRecord : (a, b) -> sortColumn.compareRecord(b, a));
		selection.restoreSelection();
	}

	public IWorkspace getWorkspace() {
		return workspace;
	}

	/** Shows the workspace's columns in its order (all columns when it names none), sorts and filters by it. */
	public void applyView(IWorkspace workspace) {
		this.workspace = workspace;
		List<? extends IColumnsProperty> properties = workspace == null ? Collections.emptyList() : workspace.getColumnsProperties();
		for (TableColumn column : new ArrayList<>(Collections.list(getColumnModel().getColumns()))) {
			removeColumn(column);
		}
		if (properties == null || properties.isEmpty()) {
			allColumns.values().forEach(this::addColumn);
		} else {
			for (IColumnsProperty property : properties) {
				TableColumn column = allColumns.get(property.getColumnIdentifier());
				if (column != null) {
					if (property.getWidth() > 0) {
						column.setPreferredWidth(property.getWidth());
					}
					addColumn(column);
				}
			}
		}
		if (workspace != null && workspace.getSortColumnIdentifier() != null) {
			sortByColumn(allColumns.get(workspace.getSortColumnIdentifier()), workspace.isAscending());
		}
		refreshFilter();
	}

	/** The column widths the table starts with; none by default. */
	public List<IColumnsProperty> getDefaultColumnProperties() {
		return Collections.emptyList();
	}

	/** Gives the columns their default widths. */
	public void initColumnProperties() {
		for (IColumnsProperty property : getDefaultColumnProperties()) {
			TableColumn column = allColumns.get(property.getColumnIdentifier());
			if (column != null)
				column.setPreferredWidth(property.getWidth());
		}
	}

	/** Repaints every row, values re-read. */
	public void refreshView() {
		Selection selection = storeSelection();
		getCustomizibleTableModel().fireTableDataChanged();
		selection.restoreSelection();
	}

	public void addPopup(JPopupMenu popupMenu) {
		setComponentPopupMenu(popupMenu);
	}

	public JPopupMenu addPopup2Table() {
		JPopupMenu popupMenu = new JPopupMenu();
		addPopup(popupMenu);
		return popupMenu;
	}

	public void addCommonsMenuItems(JPopupMenu popupMenu) {
		LocalizedMenuItem selectAll = new LocalizedMenuItem(new CommonsStringKey("menu.edit.selectAll"), "selectAllMenuItem");
		selectAll.addActionListener(e -> selectAll());
		popupMenu.add(selectAll);
	}

	public void clear() {
		getCustomizibleTableModel().clear();
	}
}
