package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the maker's framework: settings of a table widget, its visible columns and the column it is sorted by.
 * Written as "sortingColumn asc|desc column,column,...".
 */
public abstract class TableWidgetSettings<C extends WidgetColumn> extends AbstractWidgetSettings {
	private C sortingColumn;
	private boolean sortingAsc;

	protected TableWidgetSettings(WidgetType widgetType, C sortingColumn, boolean sortingAsc) {
		super(widgetType);
		this.sortingColumn = sortingColumn;
		this.sortingAsc = sortingAsc;
	}

	public abstract List<? extends WidgetColumn> getVisibleColumns();

	public abstract void setVisibleColumns(List<C> visibleColumns);

	public C getSortingColumn() {
		return sortingColumn;
	}

	public boolean isSortingAsc() {
		return sortingAsc;
	}

	public void setSorting(C sortingColumn, boolean sortingAsc) {
		this.sortingColumn = sortingColumn;
		this.sortingAsc = sortingAsc;
	}

	@Override
	public String write() {
		return sortingColumn.name() + (sortingAsc ? " asc " : " desc ")
				+ getVisibleColumns().stream().map(WidgetColumn::name).collect(Collectors.joining(","));
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void read(String text) {
		String[] parts = text.trim().split(" ");
		if (parts.length < 3) {
			return;
		}
		Class type = ((Enum) sortingColumn).getDeclaringClass();
		List<C> columns = new ArrayList<>();
		for (String name : parts[2].split(",")) {
			columns.add((C) Enum.valueOf(type, name));
		}
		setSorting((C) Enum.valueOf(type, parts[0]), "asc".equals(parts[1]));
		setVisibleColumns(columns);
	}
}
