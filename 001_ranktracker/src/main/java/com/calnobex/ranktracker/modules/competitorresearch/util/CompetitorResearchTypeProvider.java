/*
 * Lets a component report which competitor research type it belongs to.
 */
package com.calnobex.ranktracker.modules.competitorresearch.util;

import com.calnobex.ranktracker.data.CompetitorResearchType;

public interface CompetitorResearchTypeProvider {
    CompetitorResearchType getCompetitorResearchType();
}
