/*
 * Shows each LexicalSimilarity level in a list as its localized label instead of the enum name.
 * The value must be a non-null LexicalSimilarity, since the cast and the enum switch reject
 * anything else. A level not listed in the switch keeps the empty text. The label is then drawn
 * with the default list styling for selection and focus.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class SimilarityListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        String text = "";
        switch ((LexicalSimilarity) value) {
            case HIGH:
                text = new RankTrackerStringKey("dialog.regroup.groupName.lexLevel.high.text").getString();
                break;
            case MEDIUM:
                text = new RankTrackerStringKey("dialog.regroup.groupName.lexLevel.medium.text").getString();
                break;
            case LOW:
                text = new RankTrackerStringKey("dialog.regroup.groupName.lexLevel.low.text").getString();
                break;
        }

        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }

}
