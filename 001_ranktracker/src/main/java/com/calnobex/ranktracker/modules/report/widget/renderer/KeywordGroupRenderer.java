package com.calnobex.ranktracker.modules.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.ranktracker.data.api.IKeywordGroup;

/**
 * Renders a keyword group cell as the group's name.
 */
public class KeywordGroupRenderer implements HTMLRenderer {
    @Override
    public String getHTML(Object value, int row, int column) {
        // Null gives an empty cell, not the no-data markup; other types fail the cast.
        return value != null ? ((IKeywordGroup) value).getName() : "";
    }
}
