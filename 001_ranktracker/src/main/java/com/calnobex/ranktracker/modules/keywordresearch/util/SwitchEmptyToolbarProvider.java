package com.calnobex.ranktracker.modules.keywordresearch.util;

/**
 * Switches the visible empty toolbar view, selected by view class.
 */
public interface SwitchEmptyToolbarProvider {

    /**
     * Make toolbar view from chooseClass visible, other - invisible
     */
    void switchView(final Class chooseClass);
}
