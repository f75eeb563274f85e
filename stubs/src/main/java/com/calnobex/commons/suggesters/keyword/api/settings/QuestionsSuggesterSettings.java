package com.calnobex.commons.suggesters.keyword.api.settings;

import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: the language questions are suggested in, and the question words of each language. */
public class QuestionsSuggesterSettings {
	public static final Map<String, List<String>> QUESTION_WORD_MAP = Map.of("en", List.of("what", "how", "why", "where", "when", "who", "which", "can", "is", "are", "does", "do"));
	private final String language;

	public QuestionsSuggesterSettings(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	/** Whether the lower-case phrase starts with a question word of any language. */
	public static boolean isQuestion(String phrase) {
		return QUESTION_WORD_MAP.values().stream().flatMap(List::stream).anyMatch(w -> phrase.startsWith(w + " "));
	}
}
