/*
 * Describes one keyword data group update task: which kinds of data to refresh, for which
 * keywords, and on which search engines keyword difficulty is refreshed. The three lists are
 * stored as passed, and the UPDATE_KEYWORD_DATA_GROUP task type is set through the superclass.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

import java.util.List;

/**
 * Task info for a keyword data group update: the data updated, the keywords and the engines whose
 * keyword difficulty is updated.
 */
public class UpdateKeywordDataTaskInfo extends SimpleTaskInfo {

    /**
     * Each constant names one kind of keyword data; a task holds a list of them, so one task can
     * update several kinds at once.
     */
    public enum Settings {
        KEYWORD_DIFFICULTY, PPC_ANALYSIS, NUMBER_OF_SEARCHES, COMPETITION, GOOGLE_ANALYTICS, CALCULATED_TRAFFIC, GOOGLE_SEARCH_CONSOLE
    }

    private final List<Settings> settings;
    private final List<String> keywords;
    /**
     * Read alongside KEYWORD_DIFFICULTY in settings; the constructor takes it without checks, so
     * it may be empty.
     */
    private final List<SearchEngineType> keywordDifficultySearchEngineTypes;

    public UpdateKeywordDataTaskInfo(List<Settings> settings, List<String> keywords, List<SearchEngineType> keywordDifficultySearchEngineTypes) {
        super(RankTrackerTaskType.UPDATE_KEYWORD_DATA_GROUP);

        this.settings = settings;
        this.keywords = keywords;
        this.keywordDifficultySearchEngineTypes = keywordDifficultySearchEngineTypes;
    }

    public List<Settings> getSettings() {
        return settings;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<SearchEngineType> getKeywordDifficultySearchEngineTypes() {
        return keywordDifficultySearchEngineTypes;
    }
}
