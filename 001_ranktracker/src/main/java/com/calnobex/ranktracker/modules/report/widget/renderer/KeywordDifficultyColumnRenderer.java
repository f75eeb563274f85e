/*
 * Renders a keyword difficulty table cell as HTML text: a null value yields the base renderer's
 * no-data markup, and any other value is formatted with the shared NUMBER_0_0_FORMAT pattern
 * through the inherited format call.
 */
package com.calnobex.ranktracker.modules.report.widget.renderer;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.table.AbstractHTMLRenderer;
import com.calnobex.commons.util.FormatUtil;

public class KeywordDifficultyColumnRenderer extends AbstractHTMLRenderer {

    public KeywordDifficultyColumnRenderer(DataFormatter dataFormatter) {
        super(dataFormatter);
    }

    @Override
    public String getHTML(Object value, int row, int column) {

        // The cell value must be a Double or null; any other type fails this cast.
        Double keywordDifficulty = (Double) value;

        if (keywordDifficulty == null) {
            return getHtmlNoData();
        }

        return format(keywordDifficulty, FormatUtil.NUMBER_0_0_FORMAT);
    }
}
