/*
 * Right-aligned renderer that formats each cell value through formatToString, which is public and
 * static, so other code can produce the same text.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.view;

import com.calnobex.commons.application.gui.ctable.renderer.AlignedDefaultTableCellRenderer;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.Percent;

import javax.swing.SwingConstants;

/**
 * Shows the share of competitors using a TF-IDF keyword as a whole percent.
 */
public class TfIdfCompetitorsTableCellRenderer extends AlignedDefaultTableCellRenderer {

    public TfIdfCompetitorsTableCellRenderer() {
        super(SwingConstants.RIGHT);
    }

    public static String formatToString(Percent percent) {
        // Null shows the localized not-available text. Otherwise the value is rounded half up, so
        // 42.5 gives "43%" and 42.4 gives "42%".
        return percent == null ? LocalizedStringUtil.NA_STRING.getString() : Math.round(percent.getValue()) + "%";
    }

    @Override
    protected void setValue(Object value) {
        // A value that is not a Percent throws ClassCastException here.
        setText(formatToString((Percent) value));
    }
}
