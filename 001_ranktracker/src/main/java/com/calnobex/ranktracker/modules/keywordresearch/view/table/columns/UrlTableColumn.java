/*
 * Displays a URL taken from each found keyword by a caller-supplied function, shows a localized
 * no-data text when that URL is null, and allows editing only for rows with a relevant page. The
 * three-argument constructor defaults the column type to URL.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.gui.ctable.column.IColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.function.Function;

public class UrlTableColumn extends SuggestedKeywordColumn<UnicodeURL> {

    /**
     * One static key object serves every instance for the null-URL text.
     */
    private static final CachedLocalizedStringKey NO_DATA = new CachedLocalizedStringKey(
            new RankTrackerStringKey("serpDeepAnalysis.serpDay.noData.text")
    );

    public UrlTableColumn(Function<FoundSuggestedKeyword, UnicodeURL> function, StringKey nameKey, ElementalType<UnicodeURL> fieldType) {
        this(function, nameKey, ColumnType.URL, fieldType);
    }

    public UrlTableColumn(Function<FoundSuggestedKeyword, UnicodeURL> function, StringKey nameKey, IColumnType columnType, ElementalType<UnicodeURL> fieldType) {
        super(function, nameKey, columnType, fieldType);
    }

    @Override
    public boolean isCellEditable(FoundSuggestedKeyword element) {
        // Editability depends on the relevant page, not on the displayed value, so a row can show
        // a URL from the supplied function yet stay read-only when it has no relevant page.
        return element != null && element.getRelevantPage() != null;
    }

    @Override
    protected String toString(UnicodeURL value) {
        if (value != null) {
            return super.toString(value);
        } else {
            return NO_DATA.getString();
        }
    }
}
