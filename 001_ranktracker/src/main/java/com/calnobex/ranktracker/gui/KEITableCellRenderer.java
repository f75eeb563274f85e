/*
 * Renders keyword KEI values in table cells. Fixed sentinel numbers become localized labels, and
 * other values become numbers formatted to three decimals. The inherited quad renderer colours
 * values against the bad, normal and good thresholds passed to its constructor, and formatValue
 * supplies its text through formatKEI. A value of -2.0 goes instead to a plain default renderer
 * and is shown disabled. The static formatKEI and getKEIColor let other code format and colour KEI
 * values the same way without a renderer instance.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.modules.io.searchengine.data.KEI;
import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.StringUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class KEITableCellRenderer extends FixedValueSingleColorQuadTableCellRenderer {

    public static final double GOOD_VALUE = 1;

    public static final double BAD_VALUE = 0;

    /**
     * The midpoint threshold is computed from the bad and good bounds with factor 0.5, so changing
     * either bound moves it too.
     */
    public static final double NORMAL_VALUE = MathUtil.getValue(BAD_VALUE, GOOD_VALUE, 0.5d);

    /**
     * Plain renderer used only for the not-yet-checked case, so that cell gets no threshold
     * colour.
     */
    private DefaultTableCellRenderer defaultRenderer;

    public KEITableCellRenderer() {
        super(4, 2, BAD_VALUE, NORMAL_VALUE, GOOD_VALUE);
        defaultRenderer = new DefaultTableCellRenderer();
    }

    @Override
    protected String formatValue(Object value) {
        // The cast expects the column to hold Double values; a null goes to the boxed overload,
        // which returns null.
        return formatKEI((Double)value);
    }

    public static String formatKEI(Double kei) {
        if (kei != null) {
            return formatKEI(kei.doubleValue());
        } else {
            return null;
        }
    }

    public static String formatKEI(double kei) {
        String value;
        // Sentinels are compared exactly, so only these literals map to labels; for example -1.5
        // falls through and prints as a number. 2.147483647E09 equals Integer.MAX_VALUE.
        if (kei == -2.0) {
            value = LocalizedStringUtil.NOT_YET_CHECKED.getString();
        } else if (kei == -1.0) {
            value = KEI.NO_DATA_STR.getString();
        } else if (kei == -3.0) {
            value = LocalizedStringUtil.NA_STRING.getString();
        } else if (kei == 2.147483647E09) {
            value = KEI.HIGH_KEI_STR.getString();
        } else {
            value = StringUtil.NUMBER_0_000_FORMAT_US.format(kei);
        }
        return value;
    }

    public static Color getKEIColor(Double kei) {
        return getColor(kei, BAD_VALUE, NORMAL_VALUE, GOOD_VALUE, true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component = null;

        if (value != null) {
            // This check comes before super so the sentinel never reaches the coloured renderer;
            // the label replaces value only for this call.
            if (((Double)value).doubleValue() == -2.0) {
                value = LocalizedStringUtil.NOT_YET_CHECKED.getString();
                component = defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                component.setEnabled(false);
            } else {
                component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }
        return component;
    }
}
