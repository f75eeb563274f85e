/*
 * Shows Integer region ids in a Swing list as readable text and uses that same text as the cell's
 * tooltip. Null entries fall through to the default rendering unchanged.
 */
package com.calnobex.ranktracker.gui.list.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.searchengine.api.data.yandexregion.YandexAdvancedRegion;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class YandexRegionListCellRenderer extends DefaultListCellRenderer {
    public YandexRegionListCellRenderer() {
    }

    /**
     * A non-null value is cast to Integer, so any other type in the list model throws
     * ClassCastException. The tooltip is set after super has configured the label, on this same
     * renderer instance.
     */
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if(value != null) {
            Integer region = (Integer)value;
            String text = this.getText(region);
            Component listCellRendererComponent = super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            this.setToolTipText(text);
            return listCellRendererComponent;
        } else {
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }

    /**
     * The NO_REGION id maps to the localized "none" string; any other id goes through
     * YandexAdvancedRegion.getRegionString.
     */
    protected String getText(Integer region) {
        return region.intValue() == YandexAdvancedRegion.NO_REGION.getId()?LocalizedStringUtil.NONE_STRING.getString():YandexAdvancedRegion.getRegionString(region);
    }
}
