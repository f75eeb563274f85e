/*
 * Builds the add-keyword form: the keyword import panel fills the growing top row, and a panel
 * below it holds the grouping check box, the similarity combo box, a grey description label and
 * the SEO and PPC check box. The constructor creates every control once and the getters hand them
 * out, so callers read their state and attach listeners themselves. The nested renderer shows each
 * similarity level as localized text in the combo box.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.application.gui.panel.TagsCollectorField;
import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.ImportKeywordsPanelView;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.SwingConstants;

public class AbstractAddKeywordPanelView extends LocalizedForm {

    private JCheckBox checkSeoAndPpcCheckBox;
    private ImportKeywordsPanelView importKeywordsPanelView;
    private final LocalizedCheckBox groupCheckBox;
    private final LocalizedComboBox<LexicalSimilarity> similarityComboBox;

    public AbstractAddKeywordPanelView(DialogControllerCreator dialogControllerCreator, int align) {
        // One filling column with three rows: the import panel, which takes all spare height, a
        // 5dlu gap, and the group panel at its preferred height.
        super("fill:0:grow", "fill:d:grow, 5dlu, pref", false);

        importKeywordsPanelView = new ImportKeywordsPanelView(dialogControllerCreator);
        add(importKeywordsPanelView, cc.xy(1, 1));

        // Two columns, the second right-aligned and taking the spare width, and three rows split
        // by 5dlu gaps: check box with combo box, then the description, then the SEO and PPC check
        // box.
        LocalizedPanel groupPanel = new LocalizedPanel(new FormLayout("f:p, right:p:g", "pref, 5dlu, pref, 5dlu, pref"));

        groupCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("panel.importlist.groupKeywords.groupCheckBox"));
        groupPanel.add(groupCheckBox, cc.xy(1, 1));
        similarityComboBox = new LocalizedComboBox<LexicalSimilarity>(new RankTrackerStringKey("panel.importlist.groupKeywords.groupComboBox"), LexicalSimilarity.values());
        similarityComboBox.setRenderer(new LexicalSimilarityListCellRenderer());
        groupPanel.add(similarityComboBox, cc.xy(2, 1));
        // Each time the check box fires an action, the combo box is shown or hidden to match the
        // check box's selected state.
        groupCheckBox.addActionListener(e -> similarityComboBox.setVisible(groupCheckBox.isSelected()));

        LocalizedMultiLineLabel labelGroupKeywords = new LocalizedMultiLineLabel(new RankTrackerStringKey("panel.importlist.groupKeywords.description.label"));
        labelGroupKeywords.setRealForeground(ColorUtil.TEXT_DESCRIPTION_COLOR);
        // Spans both columns so the wrapped description can use the full width of the panel.
        groupPanel.add(labelGroupKeywords, cc.xyw(1, 3, 2));
        this.checkSeoAndPpcCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("panel.addKeyword.checkSeoAndPpc.checkbox"), "checkSeoAndPpcCheckBox");
        // With LEFT the check box spans both columns from the left edge; any other align value
        // places it alone in the right-aligned second column.
        if(align == SwingConstants.LEFT) {
            groupPanel.add(checkSeoAndPpcCheckBox, cc.xyw(1, 5, 2));
        } else {
            groupPanel.add(checkSeoAndPpcCheckBox, cc.xy(2, 5));
        }
        add(groupPanel, cc.xy(1, 3));
    }

    public TagsCollectorField getTagsField() {
        return importKeywordsPanelView.getTagsField();
    }

    public LocalizedTextArea getKeywordsListArea() {
        return importKeywordsPanelView.getKeywordsListArea();
    }

    public JCheckBox getCheckSeoAndPpcCheckBox() {
        return checkSeoAndPpcCheckBox;
    }

    public LocalizedCheckBox getGroupCheckBox() {
        return groupCheckBox;
    }

    public LocalizedComboBox<LexicalSimilarity> getSimilarityComboBox() {
        return similarityComboBox;
    }

    /**
     * Shows each similarity level by its localized label instead of the enum constant's name.
     */
    public static class LexicalSimilarityListCellRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            String text;
            switch ((LexicalSimilarity) value) {
                case HIGH:
                    text = new RankTrackerStringKey("panel.importlist.groupKeywords.regroup.groupName.lexLevel.high.text").getString();
                    break;
                case MEDIUM:
                    text = new RankTrackerStringKey("panel.importlist.groupKeywords.regroup.groupName.lexLevel.medium.text").getString();
                    break;
                case LOW:
                    text = new RankTrackerStringKey("panel.importlist.groupKeywords.regroup.groupName.lexLevel.low.text").getString();
                    break;
                // Any level other than the three named ones is shown with an empty label.
                default:
                    text = "";
            }
            // Passes the looked-up text rather than the enum, so the default renderer draws the
            // localized string with its usual selection colours.
            return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
        }
    }
}
