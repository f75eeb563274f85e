package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;

import java.util.function.Function;

/**
 * One of the TF-IDF values (average, minimum, maximum) of a suggested keyword.
 */
public class TfIdfKeywordColumn extends DecimalTableColumn {

    public TfIdfKeywordColumn(Function<FoundSuggestedKeyword, Double> function, StringKey nameKey) {
        super(function, nameKey, DoubleType.TYPE);
    }
}
