/*
 * Adapts EstimatedPPC to the currency renderer by exposing its amount and currency.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.collectors.keyword.api.data.EstimatedPPC;

public class EstimatedPPCTableCellRenderer extends CurrencyTableCellRenderer<EstimatedPPC> {

    @Override
    protected double getValue(EstimatedPPC object) {
        return object.getValue();
    }

    @Override
    protected Currency getCurrency(EstimatedPPC object) {
        return object.getCurrency();
    }

    /**
     * Gives the same text as the table cell, for use outside the table.
     */
    public static String formatToString(EstimatedPPC value) {
        return CurrencyTableCellRenderer.formatToString(value.getValue(), value.getCurrency());
    }
}
