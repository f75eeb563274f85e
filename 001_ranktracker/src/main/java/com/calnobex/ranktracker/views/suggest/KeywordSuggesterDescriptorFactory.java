package com.calnobex.ranktracker.views.suggest;

import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** The name shown for a keyword suggester, by its type id. */
public class KeywordSuggesterDescriptorFactory {

	public static Descriptor getKeywordSuggestorDescriptor(String type) {
		return new Descriptor(type);
	}

	public static class Descriptor {
		private final String type;

		private Descriptor(String type) {
			this.type = type;
		}

		public String getName() {
			return new RankTrackerStringKey("keywordResearch.suggester." + type + ".name").getString();
		}
	}
}
