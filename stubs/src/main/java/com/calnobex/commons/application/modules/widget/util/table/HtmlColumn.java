package com.calnobex.commons.application.modules.widget.util.table;

/** Stand-in for the maker's framework: a column of a widget's HTML table: its header and the value of each record, by which it sorts. */
public abstract class HtmlColumn<R, V> {
	private final String headerValue;
	private final Object headerValueSortModel;

	protected HtmlColumn(String headerValue, Object headerValueSortModel) {
		this.headerValue = headerValue;
		this.headerValueSortModel = headerValueSortModel;
	}

	public abstract V getValue(R record);

	@SuppressWarnings("unchecked")
	public int compare(V value1, V value2) {
		return ((Comparable<V>) value1).compareTo(value2);
	}

	public int compareRecord(R record1, R record2) {
		return compare(getValue(record1), getValue(record2));
	}
}
