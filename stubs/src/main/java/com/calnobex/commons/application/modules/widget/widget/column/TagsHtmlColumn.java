package com.calnobex.commons.application.modules.widget.widget.column;

import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;

import java.util.List;

/** Stand-in for the maker's framework: a column of a record's tags, sorted by their text. */
public abstract class TagsHtmlColumn<R> extends HtmlColumn<R, List<String>> {
	protected TagsHtmlColumn(String headerValue, Object headerValueSortModel) {
		super(headerValue, headerValueSortModel);
	}

	@Override
	public int compare(List<String> tags1, List<String> tags2) {
		return String.join(",", tags1).compareTo(String.join(",", tags2));
	}
}
