/*
 * Draws each IntersectionType cell as an icon plus a localized label, both looked up through
 * KeywordGapIntersectionTypeDescriptor. The same panel instance is returned for every cell, so
 * each call overwrites the two labels before the table paints them. setSelectedItem stores the
 * item that getTableCellRendererComponent later shows in bold.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.model.ranking.IntersectionType;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.util.KeywordGapIntersectionTypeDescriptor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class IntersectionModeTypeTableCellRenderer extends ChooseSettingsTableCellRenderer<IntersectionType> {
    /**
     * The item drawn in bold, compared by reference rather than with equals.
     */
    private IntersectionType selectedItem;
    private JLabel iconLabel;
    private JLabel textLabel;

    public IntersectionModeTypeTableCellRenderer() {
        super("p, 4dlu, 0:g", "f:p:g");

        // The icon goes in the first column and the text in the third, with the 4dlu column
        // keeping them apart.
        add(iconLabel = new JLabel(), cc.xy(1, 1));
        add(textLabel = new JLabel(), cc.xy(3, 1));
    }

    @Override
    public void setSelectedItem(IntersectionType selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value leaves both labels as the previous call set them.
        if (value != null) {
            IntersectionType intersectionType = (IntersectionType) value;
            KeywordGapIntersectionTypeDescriptor descriptor = KeywordGapIntersectionTypeDescriptor.get(intersectionType);
            textLabel.setText(descriptor.getStringKey().getString());
            iconLabel.setIcon(descriptor.getIcon());
            FontUtil.setBold(textLabel, selectedItem == intersectionType);
        }
        return this;
    }
}
