/*
 * Table column for the share of competitors using a keyword, read as a Percent and turned into
 * text with the TF-IDF competitors renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.data.type.PercentType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.Percent;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.modules.keywordresearch.tfidf.view.TfIdfCompetitorsTableCellRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

public class CompetitorsPercentColumn extends SuggestedKeywordColumn<Percent> {

    public CompetitorsPercentColumn() {
        super(FoundSuggestedKeyword::getCompetitors, KeywordResearchWorkspaceSettings.TF_IDF_COMPETITORS_COLUMN, (ElementalType) PercentType.TYPE);
    }

    @Override
    protected String toString(Percent object) {
        return TfIdfCompetitorsTableCellRenderer.formatToString(object);
    }

    @Override
    public int compareRecord(FoundSuggestedKeyword record1, FoundSuggestedKeyword record2) {
        // Orders rows by competitors percent first. Ties fall back to average TF-IDF, then to the
        // keyword text compared case-insensitively in reverse. For example, with equal percents
        // and scores, "apple" against "Banana" gives a positive result, so "Banana" sorts first in
        // ascending order.
        int result = Util.compare(record1.getCompetitors(), record2.getCompetitors());
        if (result == 0) {
            result = Double.compare(record1.getAvgTfIDf(), record2.getAvgTfIDf());
        }
        if (result == 0) {
            // record2 is compared against record1, which reverses the alphabetical order.
            result = record2.getKeyword().compareToIgnoreCase(record1.getKeyword());
        }
        return result;
    }
}
