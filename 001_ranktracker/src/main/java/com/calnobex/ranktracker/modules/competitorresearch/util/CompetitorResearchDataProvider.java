package com.calnobex.ranktracker.modules.competitorresearch.util;

import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

/**
 * Domain and keywords of the current competitor research, shared by its preview and main cards.
 */
public interface CompetitorResearchDataProvider {
    UnicodeURL getDomain();

    void setDomain(UnicodeURL url);

    List<String> getKeywords();

    void setKeywords(List<String> keywords);
}
