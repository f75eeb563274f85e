/*
 * Builds the default column layouts (Workspace objects) for each keyword research source.
 * createDefaultWorkspaces walks every KeywordResearchType and passes the caller's consumer pairs
 * of a suggester type and a factory method reference, so no workspace is built until the consumer
 * invokes the factory. Every factory starts from createWorkspace, which fixes the column
 * identifier and ascending flag and always adds the keyword column first. Each factory then
 * appends its own column keys in a fixed order, some reusing the shared tail from
 * addCommonProperties. The column keys are the constants at the top.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.util.WorkspaceCreator;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;

public class KeywordResearchWorkspaceSettings {
    public static final RankTrackerStringKey KEYWORD_COLUMN = new RankTrackerStringKey("table.query");
    public static final RankTrackerStringKey RANK_COLUMN = new RankTrackerStringKey("table.position");
    public static final RankTrackerStringKey NUMBER_OF_SEARCHES_COLUMN = new RankTrackerStringKey("table.searchNumber");
    public static final RankTrackerStringKey COMPETITION_COLUMN = new RankTrackerStringKey("table.longCompetition");
    public static final RankTrackerStringKey KEI_COLUMN = new RankTrackerStringKey("table.kei");
    public static final RankTrackerStringKey EXPECTED_VISITS_COLUMN = new RankTrackerStringKey("table.estimatedVisits");
    public static final RankTrackerStringKey KEYWORD_LENGTH_COLUMN = new RankTrackerStringKey("table.queryLength");
    public static final RankTrackerStringKey KEYWORD_DIFFICULTY_COLUMN = new RankTrackerStringKey("table.keywordDifficulty");
    public static final RankTrackerStringKey COST_PER_CLICK_COLUMN = new RankTrackerStringKey("table.costPerClick");
    public static final RankTrackerStringKey TRAFFIC_COLUMN = new RankTrackerStringKey("table.traffic");
    public static final RankTrackerStringKey EXPECTED_AD_CLICKS_COLUMN = new RankTrackerStringKey("table.expectedClicks");
    public static final RankTrackerStringKey ESTIMATED_PPC_COLUMN = new RankTrackerStringKey("table.estimatedPPCCost");
    public static final RankTrackerStringKey CLICKS_COLUMN = new RankTrackerStringKey("table.clicks");
    public static final RankTrackerStringKey IMPRESSIONS_COLUMN = new RankTrackerStringKey("table.impressions");
    public static final RankTrackerStringKey CTR_COLUMN = new RankTrackerStringKey("table.ctr");
    public static final RankTrackerStringKey AVG_RANK_COLUMN = new RankTrackerStringKey("table.avgRank");
    public static final RankTrackerStringKey RELEVANT_PAGE_COLUMN = new RankTrackerStringKey("table.relevantPage");
    public static final RankTrackerStringKey FOUND_URL_COLUMN = new RankTrackerStringKey("table.url");
    public static final RankTrackerStringKey TF_IDF_COMPETITORS_COLUMN = new RankTrackerStringKey("table.tfIdf.competitors");
    public static final RankTrackerStringKey TF_IDF_AVG_COLUMN = new RankTrackerStringKey("table.tfIdf.avg");
    public static final RankTrackerStringKey TF_IDF_MIN_COLUMN =new RankTrackerStringKey("table.tfIdf.min");
    public static final RankTrackerStringKey TF_IDF_MAX_COLUMN = new RankTrackerStringKey("table.tfIdf.max");
    /**
     * Unlike its neighbours this key is a plain String rather than a string key object, so callers
     * pass it directly without getKey().
     */
    public static final String RANK_KEYWORD_GAP_COLUMN = "table.keywordGap.position.header";
    public static final CommonsStringKey TAGS_COLUMN = new CommonsStringKey("table.tags");

    /**
     * Private constructor: the class only holds static constants and factory methods.
     */
    private KeywordResearchWorkspaceSettings(){}

    /**
     * The consumer receives a WorkspaceCreator method reference, not a built Workspace, so the
     * factory runs only if and when the consumer calls it; a research type may register zero, one
     * or several suggester types.
     */
    public static void createDefaultWorkspaces(BiConsumer<KeywordSuggestorType, WorkspaceCreator> suggesterConsumer) {
        for (KeywordResearchType suggesterType : KeywordResearchType.values()) {
            switch(suggesterType) {
                case RANKED_KEYWORDS:
                    suggesterConsumer.accept(KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE, KeywordResearchWorkspaceSettings::createRankedKeywordWorkspace);
                    break;
                case KEYWORD_GAP:
                    suggesterConsumer.accept(KeywordSuggestorList.KEYWORD_GAP_SUGGESTOR_TYPE, KeywordResearchWorkspaceSettings::createKeywordGapWorkspace);
                    break;
                case SEARCH_CONSOLE:
                    // SEARCH_CONSOLE registers two suggester types: the search console type gets
                    // its own layout, while the analytics type gets the common layout.
                    suggesterConsumer.accept(KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE, KeywordResearchWorkspaceSettings::createSearchConsoleWorkspace);
                    suggesterConsumer.accept(KeywordSuggestorList.GOOGLE_ANALYTICS_SUGGESTOR_TYPE, KeywordResearchWorkspaceSettings::createCommonWorkspace);
                    break;
                case TFIDF_EXPLORER:
                    suggesterConsumer.accept(KeywordSuggestorList.TFIDF_KEYWORDS_SUGGESTOR_TYPE, KeywordResearchWorkspaceSettings::createTfIdfWorkspace);
                    break;
                case KEYWORD_PLANNER:
                case AUTOCOMPLETE_TOOLS:
                case RELATED_SEARCHES:
                case RELATED_QUESTIONS:
                case KEYWORD_COMBINATIONS:
                    // These types are expanded through KeywordResearchSuggesterUtils into possibly
                    // several suggester types, and each one is registered with the common layout.
                    KeywordResearchSuggesterUtils.getKeywordSuggesterTypes(suggesterType)
                            .forEach(type -> suggesterConsumer.accept(type, KeywordResearchWorkspaceSettings::createCommonWorkspace));
                    break;
                // Any research type not listed above registers nothing.
                default:
            }
        }
    }

    /**
     * Only this layout passes ascending as true, with the rank column as identifier; columns are
     * keyword, rank, found URL, searches, traffic, competition, cost per click, difficulty.
     */
    public static Workspace createRankedKeywordWorkspace(Record suggesterType) {
        Workspace workspace = createWorkspace(suggesterType, RANK_COLUMN.getKey(), true);

        workspace.addColumnProperty(RANK_COLUMN.getKey());
        workspace.addColumnProperty(FOUND_URL_COLUMN.getKey());
        workspace.addColumnProperty(NUMBER_OF_SEARCHES_COLUMN.getKey());
        workspace.addColumnProperty(TRAFFIC_COLUMN.getKey());
        workspace.addColumnProperty(COMPETITION_COLUMN.getKey());
        workspace.addColumnProperty(COST_PER_CLICK_COLUMN.getKey());
        workspace.addColumnProperty(KEYWORD_DIFFICULTY_COLUMN.getKey());

        return workspace;
    }

    /**
     * Uses the competitors column as identifier with ascending false; columns are keyword,
     * competitors, TF-IDF average, then the five common columns, giving eight in total.
     */
    public static Workspace createTfIdfWorkspace(Record suggesterType) {
        Workspace workspace = createWorkspace(suggesterType, TF_IDF_COMPETITORS_COLUMN.getKey(), false);

        workspace.addColumnProperty(TF_IDF_COMPETITORS_COLUMN.getKey());
        workspace.addColumnProperty(TF_IDF_AVG_COLUMN.getKey());

        addCommonProperties(workspace);

        return workspace;
    }

    /**
     * Identifier is the number-of-searches column, ascending false; the gap rank column is added
     * by its raw String key between searches and competition.
     */
    public static Workspace createKeywordGapWorkspace(Record suggesterType) {
        Workspace workspace = createWorkspace(suggesterType, NUMBER_OF_SEARCHES_COLUMN.getKey(), false);

        workspace.addColumnProperty(NUMBER_OF_SEARCHES_COLUMN.getKey());
        workspace.addColumnProperty(RANK_KEYWORD_GAP_COLUMN);
        workspace.addColumnProperty(COMPETITION_COLUMN.getKey());
        workspace.addColumnProperty(COST_PER_CLICK_COLUMN.getKey());
        workspace.addColumnProperty(KEYWORD_DIFFICULTY_COLUMN.getKey());

        return workspace;
    }

    /**
     * Identifier is the clicks column, ascending false; columns are keyword, clicks, impressions,
     * CTR, average rank, relevant page and difficulty.
     */
    public static Workspace createSearchConsoleWorkspace(Record suggesterType) {
        Workspace workspace = createWorkspace(suggesterType, CLICKS_COLUMN.getKey(), false);

        workspace.addColumnProperty(CLICKS_COLUMN.getKey());
        workspace.addColumnProperty(IMPRESSIONS_COLUMN.getKey());
        workspace.addColumnProperty(CTR_COLUMN.getKey());
        workspace.addColumnProperty(AVG_RANK_COLUMN.getKey());
        workspace.addColumnProperty(RELEVANT_PAGE_COLUMN.getKey());
        workspace.addColumnProperty(KEYWORD_DIFFICULTY_COLUMN.getKey());

        return workspace;
    }

    /**
     * Layout shared by analytics and the expanded suggester types: keyword plus the five common
     * columns, identified by number of searches with ascending false.
     */
    public static Workspace createCommonWorkspace(Record suggesterType) {
        Workspace workspace = createWorkspace(suggesterType, NUMBER_OF_SEARCHES_COLUMN.getKey(), false);

        addCommonProperties(workspace);

        return workspace;
    }

    /**
     * Every factory goes through here, so the keyword column is always the first column added and
     * the second and fourth constructor arguments are the same for all layouts; only the column
     * identifier and ascending flag vary.
     */
    private static Workspace createWorkspace(Record suggesterType, @NotNull String columnIdentifier, boolean ascending) {
        Workspace workspace = new Workspace(suggesterType, "", columnIdentifier, true, ascending);

        workspace.addColumnProperty(KEYWORD_COLUMN.getKey());

        return workspace;
    }

    /**
     * Shared tail of five columns appended after the keyword column (and after any type-specific
     * columns), used by the TF-IDF and common layouts.
     */
    private static void addCommonProperties(Workspace workspace) {
        workspace.addColumnProperty(NUMBER_OF_SEARCHES_COLUMN.getKey());
        workspace.addColumnProperty(EXPECTED_VISITS_COLUMN.getKey());
        workspace.addColumnProperty(COMPETITION_COLUMN.getKey());
        workspace.addColumnProperty(COST_PER_CLICK_COLUMN.getKey());
        workspace.addColumnProperty(KEYWORD_DIFFICULTY_COLUMN.getKey());
    }
}
