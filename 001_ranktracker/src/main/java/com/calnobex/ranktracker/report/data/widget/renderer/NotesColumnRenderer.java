/*
 * Draws a notes cell as escaped text with line feeds turned into line breaks; missing notes draw
 * as empty text.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.google.common.html.HtmlEscapers;

/** A keyword's notes, their line breaks kept. */
public class NotesColumnRenderer implements HTMLRenderer {
	@Override
	public String getHTML(Object value, int row, int column) {
		// Escaping runs first, so the inserted line-break tags are not escaped themselves.
		return value == null ? "" : HtmlEscapers.htmlEscaper().escape(value.toString()).replace("\n", "<br>");
	}
}
