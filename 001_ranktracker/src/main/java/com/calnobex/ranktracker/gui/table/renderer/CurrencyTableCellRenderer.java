/*
 * Base class for right-aligned money cells. Subclasses pull a double amount and a Currency out of
 * the cell object, and the shared formatter turns that pair into text. -2 shows "not yet checked"
 * and -1 shows "n/a", both drawn disabled. Other amounts get the currency symbol as a prefix, or
 * no prefix when the currency is null.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public abstract class CurrencyTableCellRenderer<T> extends DefaultTableCellRenderer {

    public CurrencyTableCellRenderer() {
        this.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column) {
        if (obj != null) {
            T object = (T) obj;
            double value = getValue(object);
            // getValue and getCurrency are each called once per paint, and the text is built
            // before super configures the label.
            Component component = super.getTableCellRendererComponent(table, formatToString(value, getCurrency(object)), isSelected, hasFocus, row, column);
            component.setEnabled(value != -2 && value != -1);
            return component;
        } else {
            // A null cell is passed to super as null, which shows empty text.
            return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        }
    }

    protected abstract double getValue(T object);

    protected abstract Currency getCurrency(T object);

    /**
     * Only exact -2 and -1 are sentinels; any other negative amount is formatted as an ordinary
     * number.
     */
    public static String formatToString(double value, Currency currency) {
        String stringValue;
        if (value == -2) {
            stringValue = LocalizedStringUtil.NOT_YET_CHECKED.getString();
        } else if (value == -1) {
            stringValue = LocalizedStringUtil.NA_STRING.getString();
        } else {
            String symbol = currency != null ? currency.getSymbol() : "";
            stringValue = symbol + FormatUtil.NUMBER_0_00_FORMAT_US.format(value);
        }
        return stringValue;
    }
}
