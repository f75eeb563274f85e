/*
 * Renders FeatureType choices as an icon and a localized name, both taken from
 * FeatureTypeDescriptor. The labels are created with the fields and placed by the constructor.
 * Each render call refills them on the one reused panel and bolds the name if it matches the item
 * given to setSelectedItem.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.renderer;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.model.ranking.FeatureType;
import com.calnobex.ranktracker.modules.keywordresearch.util.FeatureTypeDescriptor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class FeatureTypeTableCellRenderer extends ChooseSettingsTableCellRenderer<FeatureType> {
    private FeatureType selectedItem;
    private JLabel iconLabel = new JLabel();
    private JLabel textLabel = new JLabel();

    public FeatureTypeTableCellRenderer() {
        // There are three columns: the icon, a 2dlu gap, then the text, so the labels sit in
        // columns 1 and 3.
        super("p, 2dlu, p", "f:p:g");

        add(iconLabel, cc.xy(1, 1));
        add(textLabel, cc.xy(3, 1));
    }

    @Override
    public void setSelectedItem(FeatureType selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value leaves the icon and text unchanged from the previous cell.
        if(value != null) {
            FeatureType featureType = (FeatureType) value;
            FeatureTypeDescriptor descriptor = FeatureTypeDescriptor.get(featureType);
            textLabel.setText(descriptor.getStringKey().getString());
            iconLabel.setIcon(descriptor.getIcon());

            FontUtil.setBold(textLabel, selectedItem == featureType);
        }
        return this;
    }
}
