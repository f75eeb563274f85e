/*
 * Copies the country, device type, rank type and scope type from stored competitor research
 * settings into new suggester settings objects. There is one overload for the domain suggester and
 * one for the topic suggester.
 */
package com.calnobex.ranktracker.modules.competitorresearch.util;

import com.calnobex.commons.model.competitorresearch.DomainCompetitorsSuggesterSettings;
import com.calnobex.commons.model.competitorresearch.TopicCompetitorsSuggesterSettings;
import com.calnobex.commons.suggesters.competitor.api.settings.DomainSuggesterSettings;
import com.calnobex.commons.suggesters.competitor.api.settings.TopicSuggesterSettings;

/**
 * Turns the stored competitor research settings into the settings of the competitor suggesters.
 */
public class CompetitorResearchSettingsUtil {

    public static DomainSuggesterSettings toSettings(DomainCompetitorsSuggesterSettings settings) {
        // A new object is built on every call, so later changes to the stored settings don't reach
        // settings already handed out.
        return new DomainSuggesterSettings(settings.getCountry(), settings.getDeviceType(), settings.getRankType(), settings.getScopeType());
    }

    public static TopicSuggesterSettings toSettings(TopicCompetitorsSuggesterSettings settings) {
        return new TopicSuggesterSettings(settings.getCountry(), settings.getDeviceType(), settings.getRankType(), settings.getScopeType());
    }
}
