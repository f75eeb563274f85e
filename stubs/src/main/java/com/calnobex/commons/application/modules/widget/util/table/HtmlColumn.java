package com.calnobex.commons.application.modules.widget.util.table;

/** Stand-in for the maker's framework: a column of a widget's HTML table: its header and the value of each record, by which it sorts. */
public abstract class HtmlColumn<R, V> implements IHTMLColumn<R> {
	private Object headerValue;
	private final Object headerValueSortModel;
	private HTMLRenderer renderer;
	private HTMLRenderer headerRenderer;
	private Align align = Align.CENTER;
	private Size size = Size.X1;

	protected HtmlColumn(String headerValue, Object headerValueSortModel) {
		this.headerValue = headerValue;
		this.headerValueSortModel = headerValueSortModel;
	}

	public abstract V getValue(R record);

	@SuppressWarnings("unchecked")
	public int compare(V value1, V value2) {
		return ((Comparable<V>) value1).compareTo(value2);
	}

	@Override
	public int compareRecord(R record1, R record2) {
		return compare(getValue(record1), getValue(record2));
	}

	@Override
	public Object getHeaderValueSortModel() {
		return headerValueSortModel;
	}

	@Override
	public String getHeaderHTML(int column) {
		return headerRenderer != null ? headerRenderer.getHTML(headerValue, -1, column) : headerValue == null ? "" : String.valueOf(headerValue);
	}

	@Override
	public String getHTML(R record, int row, int column) {
		V value = getValue(record);
		return renderer != null ? renderer.getHTML(value, row, column) : value == null ? "" : String.valueOf(value);
	}

	public void setHeaderValue(Object headerValue) {
		this.headerValue = headerValue;
	}

	public void setRenderer(HTMLRenderer renderer) {
		this.renderer = renderer;
	}

	public void setHeaderRenderer(HTMLRenderer headerRenderer) {
		this.headerRenderer = headerRenderer;
	}

	@Override
	public Align getAlign() {
		return align;
	}

	public HtmlColumn<R, V> setAlign(Align align) {
		this.align = align;
		return this;
	}

	@Override
	public Size getSize() {
		return size;
	}

	public HtmlColumn<R, V> setSize(Size size) {
		this.size = size;
		return this;
	}
}
