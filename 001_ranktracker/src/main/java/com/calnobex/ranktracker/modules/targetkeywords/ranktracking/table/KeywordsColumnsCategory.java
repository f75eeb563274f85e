/*
 * Supplies the column categories of the keyword tables, each identified by its constant name and
 * captioned by the string key "table.category." plus that name, for example
 * "table.category.SEO_ANALYSIS".
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table;

import com.calnobex.commons.application.gui.ctable.column.IColumnCategory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * The column categories of the keyword tables, ranked in declaration order.
 */
public enum KeywordsColumnsCategory implements IColumnCategory {
    KEYWORD_INFO, SEO_ANALYSIS, PPC_ANALYSIS, GOOGLE_SEARCH_CONSOLE;

    @Override
    public String getIdentifier() {
        return name();
    }

    @Override
    public StringKey getStringKey() {
        return new RankTrackerStringKey("table.category." + name());
    }

    @Override
    public int getRank() {
        // Reordering the constants changes the ranks: KEYWORD_INFO ranks 0 and
        // GOOGLE_SEARCH_CONSOLE ranks 3.
        return ordinal();
    }
}
