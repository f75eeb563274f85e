package com.calnobex.commons.application.modules.widget.widget.renderers;

import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;

/** Stand-in for the maker's framework: a cell holding a link to its URL. */
public class URLColumnRenderer implements HTMLRenderer {
	@Override
	public String getHTML(Object value, int row, int column) {
		String url = MainColumnRenderer.escape(value);
		return url.isEmpty() ? "-" : "<a href=\"" + url + "\" target=\"_blank\">" + url + "</a>";
	}
}
