/*
 * Maps a competitor suggester type to the string key of its display name.
 */
package com.calnobex.ranktracker.modules.competitorresearch.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggesterType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * The name shown for a competitor suggester type.
 */
public class CompetitorSuggesterDescriptor {

    private final CompetitorSuggesterType type;

    private CompetitorSuggesterDescriptor(CompetitorSuggesterType type) {
        this.type = type;
    }

    public static CompetitorSuggesterDescriptor get(CompetitorSuggesterType type) {
        // Creates a new descriptor on each call; nothing is cached.
        return new CompetitorSuggesterDescriptor(type);
    }

    public StringKey getNameKey() {
        // Built from the type's string, so a type "topic" would give
        // competitorResearch.suggester.topic.name; each type needs such a key in the resources.
        return new RankTrackerStringKey("competitorResearch.suggester." + type.getType() + ".name");
    }
}
