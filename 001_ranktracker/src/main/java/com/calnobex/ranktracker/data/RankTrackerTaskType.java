/*
 * Lists the rank-tracking task kinds as TaskType constants, each carrying a fixed lowercase string
 * id that getId returns in place of the enum name.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.taskmanager.data.TaskType;

public enum RankTrackerTaskType implements TaskType {
    CHECK_RANKINGS("check_rankings"),
    UPDATE_FOUND_KEYWORDS_KEI("update_found_keywords_kei"),
    UPDATE_KEYWORD_DATA_GROUP("update_keyword_data_group"),
    SUGGEST_KEYWORDS("suggest_keywords"),
    SUGGEST_COMPETITORS("suggest_competitors"),
    SUGGEST_TOP_PAGES("suggest_top_pages"),
    UPDATE_KEYWORD_RESEARCH_SEO_PPC("update_keyword_research_seo_ppc"),
    UPDATE_KEYWORD_RESEARCH_KEYWORD_DIFFICULTY("update_keyword_research_keyword_difficulty"),
    UPDATE_KEYWORD_LIST_SEO_PPC("update_keyword_list_seo_ppc"),
    UPDATE_SEARCH_CONSOLE_METRICS("update_search_console_metrics"),
    UPDATE_KEYWORD_LIST_KEYWORD_DIFFICULTY("update_keyword_list_keyword_difficulty"),
    UPDATE_SERP_ANALYSIS("update_serp_analysis");

    /**
     * Set once by the constructor; each id is the constant's name in lower case, so renaming a
     * constant leaves its id unchanged.
     */
    private String id;

    RankTrackerTaskType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
