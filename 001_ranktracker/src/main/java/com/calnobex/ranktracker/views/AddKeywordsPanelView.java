/*
 * Lays out a label over a scrolling text area where keywords are entered one per line, and turns
 * that text into a keyword list on request.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import com.calnobex.commons.util.StringUtil;

import java.util.List;

import javax.swing.JScrollPane;

/**
 * Keywords typed one per line, under a short prompt.
 */
public class AddKeywordsPanelView extends LocalizedForm {

    private final LocalizedTextArea keywordsListArea = new LocalizedTextArea();

    public AddKeywordsPanelView(DialogControllerCreator dialogControllerCreator) {
        // One growing column; the rows are the label, a 5dlu gap and the text area, which takes
        // the rest of the height.
        super("fill:0:grow", "pref, 5dlu, fill:d:grow");
        add(new LocalizedLabel(new RankTrackerStringKey("panel.importlist.keywords.label")), cc.xy(1, 1));
        add(new JScrollPane(keywordsListArea), cc.xy(1, 3));
    }

    public List<String> getNewKeywords() {
        // Reads the text at call time, so the list reflects what is typed now; empty lines give no
        // entries.
        return StringUtil.splitNotEmptyLines(keywordsListArea.getText());
    }

    /**
     * Exposes the area itself so its text can be set or watched from outside.
     */
    public LocalizedTextArea getKeywordsListArea() {
        return keywordsListArea;
    }
}
