package com.calnobex.commons.application.modules.widget.util.table;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: a widget table: its columns, the ones the settings show, its rows and their order. */
public class HTMLTable<R> {
	private final List<IHTMLColumn<R>> columns = new ArrayList<>();
	private List<IHTMLColumn<R>> visibleColumns = columns;
	private List<R> data = new ArrayList<>();
	private IHTMLColumn<R> sortingColumn;
	private boolean sortingAsc;

	public void addColumn(IHTMLColumn<R> column) {
		columns.add(column);
	}

	public void setData(List<? extends R> data) {
		this.data = new ArrayList<>(data);
	}

	/** Shows the columns of the visible keys, in the order they were added. */
	public void applyView(List<?> visibleKeys) {
		visibleColumns = new ArrayList<>();
		for (IHTMLColumn<R> column : columns)
			if (visibleKeys.contains(column.getHeaderValueSortModel()))
				visibleColumns.add(column);
	}

	public void applyView(List<?> visibleKeys, Object sortingKey, boolean asc) {
		applyView(visibleKeys);
		sortingColumn = columns.stream().filter(column -> column.getHeaderValueSortModel() == sortingKey).findFirst().orElse(null);
		sortingAsc = asc;
	}

	List<IHTMLColumn<R>> getVisibleColumns() {
		return visibleColumns;
	}

	List<R> getData() {
		if (sortingColumn != null)
			data.sort((r1, r2) -> sortingAsc ? sortingColumn.compareRecord(r1, r2) : sortingColumn.compareRecord(r2, r1));
		return data;
	}

	/** Markup drawn under a row (none here). */
	protected String getInnerRowHTML(R record, int row, int columns) {
		return "";
	}

	public String generateHTML(ResponsiveHTMLTableVisitor visitor) {
		return visitor.visit(this);
	}
}
