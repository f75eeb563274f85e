package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.column;

import com.calnobex.ranktracker.data.Competitor;

/**
 * Keywords table column which based on competitor domain
 */
public interface CompetitorTableColumn {

    /**
     * Return competitor domain with which is use for calculate value
     * @return competitor
     */
    Competitor getCompetitor();
}
