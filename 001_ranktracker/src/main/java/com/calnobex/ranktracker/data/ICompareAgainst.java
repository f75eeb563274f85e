/*
 * Picks the KeywordPosition to compare against from a positions list; CURRENT_MEASUREMENT is a
 * shared instance for CompareType.CURRENT_MEASUREMENT.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.difference.CompareType;

public interface ICompareAgainst {

    public static final com.calnobex.ranktracker.data.util.CompareAgainst CURRENT_MEASUREMENT = new com.calnobex.ranktracker.data.util.CompareAgainst(CompareType.CURRENT_MEASUREMENT);
    KeywordPosition getPosition(KeywordPositionsList positions);

    
}
