/*
 * Displays one keyword as read-only, transparent text in the header color, set in a one-column
 * form row that grows to fill the panel.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.FontUtil;

import javax.swing.JTextPane;

public class KeywordLabelPanelView extends LocalizedForm {

    private final JTextPane keywordPane = new JTextPane();

    public KeywordLabelPanelView() {
        super("r:0:g", "", false);
        keywordPane.setEditable(false);
        keywordPane.setOpaque(false);
        this.setOpaque(false);
        keywordPane.setBorder(BorderUtil.EMPTY_BORDER);
        keywordPane.setForeground(ColorUtil.TEXT_HEADER_COLOR);
        FontUtil.setRequired(keywordPane);
        appendRow("top:d:g", keywordPane);
    }

    public void setKeyword(String keyword) {
        // A null keyword is shown as empty text, so the pane is cleared rather than keeping the
        // previous keyword.
        keywordPane.setText(keyword != null ? keyword : "");
    }
}
