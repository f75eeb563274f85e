package com.calnobex.commons.suggesters.competitor.api;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.model.competitorresearch.DomainCompetitor;
import com.calnobex.commons.suggesters.competitor.api.settings.CompetitorSuggesterSettings;

import java.io.IOException;
import java.util.List;

/** Stand-in for the maker's framework: the competitor suggestion sources (by domain, by topic keywords). */
public final class CompetitorSuggestList {
	public static final CompetitorSuggesterType DOMAIN_SUGGESTER_TYPE = new CompetitorSuggesterType("domain");
	public static final CompetitorSuggesterType TOPIC_SUGGESTER_TYPE = new CompetitorSuggesterType("topic");

	private CompetitorSuggestList() {
	}

	/** Both sources are the maker's index, which needs its token; an unregistered licence gets none. */
	public static List<DomainCompetitor> suggest(IProxifiedConnectionSettings connectionSettings, CompetitorSuggesterType type,
			CompetitorSuggesterSettings settings, List<String> queries) throws IOException {
		settings.getSpsTokenHolder().getToken();
		throw new IOException("The " + type + " competitors service can't be reached.");
	}
}
