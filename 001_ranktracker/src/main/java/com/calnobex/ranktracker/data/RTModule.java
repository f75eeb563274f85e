/*
 * Lists the tool modules as enum constants, each carrying a string id written as the lowercase
 * form of its constant name.
 */
package com.calnobex.ranktracker.data;

public enum RTModule {
    TARGET_KEYWORDS("target_keywords"),
    KEYWORD_RESEARCH("keyword_research"),
    COMPETITOR_RESEARCH("competitor_research"),
    RANKING_SUMMARY("ranking_summary"),
    RANK_TRACKING("rank_tracking"),
    KEYWORD_MAP("keyword_map"),
    RANKING_KEYWORDS("ranking_keywords"),
    KEYWORD_SUGGESTIONS("keyword_suggestions"),
    AUTOCOMPLETE_TOOLS("autocomplete_tools"),
    RELATED_SEARCHES("related_searches"),
    DOMAIN_RESEARCH("domain_research"),
    RELATED_QUESTIONS("related_questions"),
    KEYWORD_COMBINATIONS("keyword_combinations"),
    KEYWORD_LIST("keyword_list"),
    DOMAIN_STRENGTH("domain_strength"),
    REPORTS("reports"),
    KEYWORD_GAP("keyword_gap"),
    SEARCH_CONSOLE("search_console"),
    KEYWORD_PLANNER("keyword_planner"),
    TFIDF_EXPLORER("tfidf_explorer"),
    DOMAIN_COMPETITORS("domain_competitors"),
    TOPIC_COMPETITORS("topic_competitors"),
    TOP_PAGES("top_pages");

    /**
     * The id is stored separately from name(), so a renamed constant keeps its id only if this
     * string is left unchanged; getId returns it exactly as given.
     */
    private final String id;

    RTModule(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
