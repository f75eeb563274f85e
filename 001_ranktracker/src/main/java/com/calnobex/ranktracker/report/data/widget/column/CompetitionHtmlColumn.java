/*
 * Table column whose cell value pairs a keyword's competition score with its competition type.
 * Sorting uses only the numeric score, through the shared higher-special-values comparator.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.ranktracker.report.data.widget.Competition;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;
import com.calnobex.ranktracker.report.util.KEIConstantsComparator;

public class CompetitionHtmlColumn extends HtmlColumn<IKeywordRank, Competition> {

    public CompetitionHtmlColumn(String headerValue, Object headerValueSortModel) {
        super(headerValue, headerValueSortModel);
    }

    /**
     * Builds a fresh Competition for each call, so the cell can use both the score and its type.
     */
    @Override
    public Competition getValue(IKeywordRank record) {
        double competition = record.getCompetition();
        CompetitionType competitionType = record.getCompetitionType();
        return new Competition(competition, competitionType);
    }

    /**
     * The competition type plays no part in sorting. Two cells with equal scores but different
     * types compare as equal.
     */
    @Override
    public int compare(Competition c1, Competition c2) {
        double competition1 = c1.getCompetition();
        double competition2 = c2.getCompetition();
        // The scores are passed to the HIGHER variant of the shared comparator as plain doubles.
        return KEIConstantsComparator.HIGHER_SPECIAL_VALUES_COMPARATOR.compare(competition1, competition2);
    }

}
