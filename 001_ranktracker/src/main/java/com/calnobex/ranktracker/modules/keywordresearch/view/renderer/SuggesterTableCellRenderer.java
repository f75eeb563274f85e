/*
 * Renders KeywordSuggestorType choices with an icon, a name and a tooltip, all taken from
 * KeywordSuggesterDescriptor. Unlike the sibling renderers, it reads the text from getName rather
 * than getStringKey. The single reused panel is refilled on each call, and the name is bolded when
 * the cell holds the item given to setSelectedItem.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordSuggesterDescriptor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class SuggesterTableCellRenderer extends ChooseSettingsTableCellRenderer<KeywordSuggestorType> {
    private KeywordSuggestorType selectedItem;
    private JLabel iconLabel;
    private JLabel textLabel;

    public SuggesterTableCellRenderer() {
        super("p, 4dlu, f:0:g", "f:p:g");

        add(iconLabel = new JLabel(), cc.xy(1, 1));
        // The icon sits in column 1 and the text in column 3, with the 4dlu column between them.
        add(textLabel = new JLabel(), cc.xy(3, 1));
    }

    @Override
    public void setSelectedItem(KeywordSuggestorType selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
            KeywordSuggestorType suggestorType = (KeywordSuggestorType) value;
            KeywordSuggesterDescriptor descriptor = KeywordSuggesterDescriptor.get(suggestorType);
            textLabel.setText(descriptor.getName().getString());
            FontUtil.setBold(textLabel, selectedItem == suggestorType);
            // The tooltip is reset on the shared panel for every rendered cell; because JTable
            // asks the renderer about the cell under the mouse, each row gets its own tooltip.
            setToolTipText(descriptor.getTooltip().getString());
            iconLabel.setIcon(descriptor.getIcon());
        }
        return this;
    }
}
