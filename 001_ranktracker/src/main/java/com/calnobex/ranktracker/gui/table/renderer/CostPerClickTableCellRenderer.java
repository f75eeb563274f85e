/*
 * Adapts CostPerClick to the currency renderer by exposing its amount and currency.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.collectors.keyword.api.data.Currency;

public class CostPerClickTableCellRenderer extends CurrencyTableCellRenderer<CostPerClick> {
    @Override
    protected double getValue(CostPerClick object) {
        return object.getValue();
    }

    @Override
    protected Currency getCurrency(CostPerClick object) {
        return object.getCurrency();
    }

    /**
     * Gives the same text as the table cell, for use outside the table.
     */
    public static String formatToString(CostPerClick value) {
        return CurrencyTableCellRenderer.formatToString(value.getValue(), value.getCurrency());
    }
}
