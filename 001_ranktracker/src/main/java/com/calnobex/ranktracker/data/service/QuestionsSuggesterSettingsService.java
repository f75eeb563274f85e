/*
 * Keeps the questions suggester's language as a plain string under "questions.language" in the
 * project's research settings. Each read builds new settings from it, and a write marks the
 * project modified without publishing any event.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.suggesters.keyword.api.settings.QuestionsSuggesterSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;

/** The language questions are suggested in, kept in the project. */
public class QuestionsSuggesterSettingsService {
	private final RankTrackerProject project;

	public QuestionsSuggesterSettingsService(RankTrackerProject project) {
		this.project = project;
	}

	public QuestionsSuggesterSettings getQuestionsSettings() {
		// getOrDefault leaves the map untouched, so "en" is returned but not stored until
		// updateLanguage writes a value.
		return new QuestionsSuggesterSettings((String) project.getKeywords().getResearchSettings().getOrDefault("questions.language", "en"));
	}

	public void updateLanguage(String language) {
		project.getKeywords().getResearchSettings().put("questions.language", language);
		project.setModified(true);
	}
}
