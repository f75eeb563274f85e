package com.calnobex.commons.application.modules.widget.widget.renderers;

import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;

import java.util.List;

/** Stand-in for the maker's framework: a cell of tags, one label each. */
public class TagsColumnRenderer implements HTMLRenderer {
	@Override
	public String getHTML(Object value, int row, int column) {
		StringBuilder sb = new StringBuilder();
		if (value != null)
			for (Object tag : (List<?>) value)
				sb.append("<span class=\"tag\">").append(MainColumnRenderer.escape(tag)).append("</span> ");
		return sb.toString().trim();
	}
}
