/*
 * Builds the default table workspaces for the competitor research modules. createDefaultWorkspaces
 * gives the domain and topic suggester types the same competitors workspace creator; top pages has
 * its own creator, sorted by traffic.
 */
package com.calnobex.ranktracker.modules.competitorresearch.util;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.util.WorkspaceCreator;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggestList;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggesterType;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

import java.util.function.BiConsumer;

/**
 * Builds the default table workspaces of the competitor research modules.
 */
public class CompetitorResearchWorkspacesSettings {
    /**
     * Used both as the workspace's sort column key and as its one visible column.
     */
    public static final String COMPETITOR_COLUMN = "competitorResearch.table.competitor";

    /**
     * Only static members; the private constructor prevents creating instances.
     */
    private CompetitorResearchWorkspacesSettings() {}

    public static void createDefaultWorkspaces(BiConsumer<CompetitorSuggesterType, WorkspaceCreator> suggesterConsumer) {
        // Both suggester types share one creator, so their default tables look the same.
        suggesterConsumer.accept(CompetitorSuggestList.DOMAIN_SUGGESTER_TYPE, CompetitorResearchWorkspacesSettings::createCompetitorsWorkspace);
        suggesterConsumer.accept(CompetitorSuggestList.TOPIC_SUGGESTER_TYPE, CompetitorResearchWorkspacesSettings::createCompetitorsWorkspace);
    }

    public static Workspace createCompetitorsWorkspace(Record parent) {
        // Empty name, sort by the competitor column, with both flags true; the top pages workspace
        // below passes false as the last flag.
        Workspace workspace = new Workspace(parent, "", COMPETITOR_COLUMN, true, true);
        workspace.addColumnProperty(COMPETITOR_COLUMN);
        return workspace;
    }

    /**
     * Pages sorted descending by traffic.
     */
    public static Workspace createTopPagesWorkspace(Record parent) {
        // The column keys come from the keyword research settings, so the top pages table is
        // expected to use those same keys.
        Workspace workspace = new Workspace(parent, "", KeywordResearchWorkspaceSettings.TRAFFIC_COLUMN.getKey(), true, false);
        workspace.addColumnProperty(KeywordResearchWorkspaceSettings.FOUND_URL_COLUMN.getKey());
        workspace.addColumnProperty(KeywordResearchWorkspaceSettings.TRAFFIC_COLUMN.getKey());
        return workspace;
    }
}
