/*
 * Draws a landing page cell as a link that opens in a new window, or as empty text when there is
 * no page.
 */
package com.calnobex.ranktracker.report.data.widget.renderer;

import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.ILandingPage;
import com.google.common.html.HtmlEscapers;

/** A keyword's landing page, as a link. */
public class LandingPageRenderer implements HTMLRenderer {
	@Override
	public String getHTML(Object value, int row, int column) {
		if (value == null)
			return "";
		UnicodeURL url = ((ILandingPage) value).getUrl();
		// The href takes the URL's IDN form and the visible text its Unicode form; both are
		// HTML-escaped.
		return "<a href=\"" + HtmlEscapers.htmlEscaper().escape(url.toIDNString()) + "\" target=\"_blank\">" + HtmlEscapers.htmlEscaper().escape(url.toUnicodeString()) + "</a>";
	}
}
