/*
 * Cell renderer that shows one label per Yandex region id. setSelectedItem records the current
 * choice. Each render sets the label to the region text, or the none string, and bolds it when the
 * value equals that choice.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.view;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.searchengine.api.data.yandexregion.YandexAdvancedRegion;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class YandexRegionTableCellRenderer extends ChooseSettingsTableCellRenderer<Integer> {
    /**
     * Compared with every non-null rendered value to decide bold text.
     */
    private Integer selectedItem;
    private JLabel textLabel;

    public YandexRegionTableCellRenderer() {
        super("f:p", "f:p:g");
        this.add(textLabel = new JLabel(), cc.xy(1, 1));
    }

    @Override
    public void setSelectedItem(Integer selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // A null value leaves the label showing whatever text and weight it had from the previous
        // render.
        if (value != null) {
            Integer region = (Integer) value;
            String text;
            if (region == YandexAdvancedRegion.NO_REGION.getId()) {
                text = LocalizedStringUtil.NONE_STRING.getString();
            } else {
                text = YandexAdvancedRegion.getRegionString(region);
            }
            textLabel.setText(text);
            // Throws NullPointerException on a non-null value if setSelectedItem has not first
            // been given a non-null id.
            FontUtil.setBold(textLabel, selectedItem.equals(region));
        }
        return this;
    }
}
