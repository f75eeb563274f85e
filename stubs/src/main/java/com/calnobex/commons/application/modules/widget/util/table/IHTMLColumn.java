package com.calnobex.commons.application.modules.widget.util.table;

/** Stand-in for the maker's framework: a column of a widget's HTML table, keyed by the settings' column it shows. */
public interface IHTMLColumn<R> {
	enum Align {
		LEFT, CENTER, RIGHT
	}

	enum Size {
		X1, X2
	}

	Object getHeaderValueSortModel();

	String getHeaderHTML(int column);

	String getHTML(R record, int row, int column);

	int compareRecord(R record1, R record2);

	Align getAlign();

	Size getSize();
}
