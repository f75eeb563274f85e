package com.calnobex.ranktracker.modules.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.ranktracker.data.api.IKeywordGroup;
import com.google.common.html.HtmlEscapers;

/**
 * Renders a keyword group cell as the group's name, escaped for HTML.
 */
public class KeywordGroupRenderer implements HTMLRenderer {
    @Override
    public String getHTML(Object value, int row, int column) {
        // Null gives an empty cell, not the no-data markup; other types fail the cast.
        return value != null ? HtmlEscapers.htmlEscaper().escape(((IKeywordGroup) value).getName()) : "";
    }
}
