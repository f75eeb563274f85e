package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.table.api.FilterGroup;
import com.calnobex.commons.data.table.api.IWorkspace;

/** Stand-in for the maker's framework: a saved table view kept in the project (columns, sort, filter). */
public class Workspace<T> extends RecordBean implements IWorkspace {
	private static final StringValueField<Workspace> DESCRIPTION = new StringValueField<>("description", Workspace.class);
	private static final StringValueField<Workspace> SORT_COLUMN = new StringValueField<>("sortColumn", Workspace.class);
	private static final BooleanValueField<Workspace> ASCENDING = new BooleanValueField<>("ascending", Workspace.class, true);
	private static final ModifiableField<Workspace, ColumnsProperties> COLUMNS = new ModifiableField<>("columns", Workspace.class, ColumnsProperties.class);
	private static final ModifiableField<Workspace, CompositeTableRowFilter> FILTER = new ModifiableField<>("filter", Workspace.class, CompositeTableRowFilter.class);

	public Workspace(Record parent) {
		super(parent);
		set(COLUMNS, new ColumnsProperties(this));
		set(FILTER, new CompositeTableRowFilter());
	}

	public Workspace(Record parent, String description, boolean ascending) {
		this(parent, description, null, false, ascending);
	}

	/** With {@code sorted} false the table starts unsorted. */
	public Workspace(Record parent, String description, String sortColumn, boolean sorted, boolean ascending) {
		this(parent);
		set(DESCRIPTION, description);
		set(SORT_COLUMN, sorted ? sortColumn : null);
		set(ASCENDING, ascending);
	}

	public static void removeColumn(Workspace<?> workspace, String columnIdentifier) {
		workspace.getColumnProperties().removeIf(p -> columnIdentifier.equals(p.getColumnIdentifier()));
	}

	/** Takes over the other workspace's description, sort, columns and filters; returns this one. */
	public Workspace<T> copy(Workspace<?> other) {
		set(DESCRIPTION, other.getDescription());
		set(SORT_COLUMN, other.getSortColumnIdentifier());
		set(ASCENDING, other.isAscending());
		getColumnProperties().clear();
		for (ColumnsProperty p : other.getColumnProperties()) {
			addColumnProperty(p.getColumnIdentifier(), p.getWidth());
		}
		getFilter().getTableRowFilters().clear();
		getFilter().getTableRowFilters().addAll(other.getFilter().getTableRowFilters());
		getFilter().setOperation(other.getFilter().getOperation());
		return this;
	}

	public void addColumnProperty(String columnIdentifier) {
		addColumnProperty(columnIdentifier, 0);
	}

	public void addColumnProperty(String columnIdentifier, int width) {
		getColumnProperties().add(new ColumnsProperty(getColumnProperties(), columnIdentifier, width));
	}

	public ColumnsProperties getColumnProperties() {
		return get(COLUMNS);
	}

	@Override
	public ColumnsProperties getColumnsProperties() {
		return getColumnProperties();
	}

	@Override
	public String getDescription() {
		return get(DESCRIPTION);
	}

	@Override
	public String getSortColumnIdentifier() {
		return get(SORT_COLUMN);
	}

	@Override
	public boolean isAscending() {
		return get(ASCENDING);
	}

	@Override
	public CompositeTableRowFilter getFilter() {
		return get(FILTER);
	}
}
