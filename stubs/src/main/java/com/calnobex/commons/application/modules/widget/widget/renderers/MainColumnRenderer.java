package com.calnobex.commons.application.modules.widget.widget.renderers;

import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.google.common.html.HtmlEscapers;

/** Stand-in for the maker's framework: the main (first) cell of a row: its text, in bold. */
public class MainColumnRenderer implements HTMLRenderer {
	@Override
	public String getHTML(Object value, int row, int column) {
		return "<b>" + escape(value) + "</b>";
	}

	static String escape(Object value) {
		return value == null ? "" : HtmlEscapers.htmlEscaper().escape(value.toString());
	}
}
