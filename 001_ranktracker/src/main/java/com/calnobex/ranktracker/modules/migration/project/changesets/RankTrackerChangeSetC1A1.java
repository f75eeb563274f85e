/*
 * Migrates a rank tracker project's stored settings. For every keyword workspace it drops the "#"
 * column, renames old column and filter field paths, removes filters without an id and removes
 * universal-search columns for a fixed set of engine names. It then makes the popularity analyzer
 * use one of the project's search engines, gives the keyword list a default workspace when it has
 * no column properties, caps the positions limit at 100 under safe query mode, and last moves
 * keyword research workspaces keyed by research type onto per-suggester workspaces.
 */
package com.calnobex.ranktracker.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.model.ColumnsProperties;
import com.calnobex.commons.data.table.model.ColumnsProperty;
import com.calnobex.commons.data.table.model.CompositeTableRowFilter;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordListWorkspaceSettings;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.KeywordResearchWorkspacesMap;
import com.calnobex.ranktracker.data.KeywordsSearchLimits;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.RankTrackerApplicationParametersServiceImpl;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterUtils;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * All work happens in executeMigration on the project passed in; the steps after the workspace
 * loop read project-level settings and do not depend on what the loop changed.
 */
@ChangeSet
@Versioned(commonVersion = 1, appVersion = 1)
public class RankTrackerChangeSetC1A1 extends ProjectChangeSet<RankTrackerProject> {

    /**
     * Taken from the application controller at construction and only read, to decide whether the
     * positions limit is capped.
     */
    private RankTrackerApplicationParametersServiceImpl parametersService;

    public RankTrackerChangeSetC1A1(RankTrackerApplicationController applicationController) {
        this.parametersService = applicationController.getParametersService();
    }

    @Override
    public void executeMigration(RankTrackerProject project) {
        for (Workspace workspace : project.getKeywords().getWorkspaces().getWorkspacesList()) {
            Workspace.removeColumn(workspace, "#");

            ColumnsProperties columnProperties = workspace.getColumnProperties();
            for (ColumnsProperty columnsProperty : columnProperties.getList()) {
                // Renames run in sequence, each on the result of the one before: "kei.searchNum"
                // first becomes "kei.longSearchNum" and then "kei.searchVolumeRange", while
                // "kei.competition" becomes "kei.longCompetition" only after the step that turns
                // that name into "kei.doubleCompetition" has run, so it stops at
                // "kei.longCompetition".
                columnsProperty.replace("keywordPositionListMap.altavista.", "keywordPositionListMap.altavista_web.");
                columnsProperty.replace("kei.longCompetition", "kei.doubleCompetition");
                columnsProperty.replace("keywordPositionMap.", "keywordPositionListMap.");
                columnsProperty.replace("kei.competition", "kei.longCompetition");
                columnsProperty.replace("kei.searchNum", "kei.longSearchNum");
                columnsProperty.replace("kei.longSearchNum", "kei.searchVolumeRange");
            }

            CompositeTableRowFilter compositeTableRowFilter = workspace.getFilter();
            // Filters with a null id are collected into a separate list first and removed
            // afterwards, so the filter list is not changed while the stream reads it.
            if (!compositeTableRowFilter.isEmpty()) {
                List<FieldTableRowFilter> emptyFilters = compositeTableRowFilter.getTableRowFilters().stream()
                        .filter(fieldTableRowFilter1 -> fieldTableRowFilter1.getFilterId() == null)
                        .collect(Collectors.toList());
                emptyFilters.forEach(compositeTableRowFilter::removeFilter);

                // The same rename chain as for columns, applied to the remaining filters so they
                // refer to the renamed fields.
                for (FieldTableRowFilter fieldTableRowFilter : compositeTableRowFilter.getTableRowFilters()) {
                    fieldTableRowFilter.replace("keywordPositionListMap.altavista.", "keywordPositionListMap.altavista_web.");
                    fieldTableRowFilter.replace("kei.longCompetition", "kei.doubleCompetition");
                    fieldTableRowFilter.replace("keywordPositionMap.", "keywordPositionListMap.");
                    fieldTableRowFilter.replace("kei.competition", "kei.longCompetition");
                    fieldTableRowFilter.replace("kei.searchNum", "kei.longSearchNum");
                    fieldTableRowFilter.replace("kei.longSearchNum", "kei.searchVolumeRange");
                }
            }

            removeNotUniversalSE(workspace);
        }

        // Make the popularity analyzer use one of the project's search engines
        List<SearchEngineType> useSearchEngineList = new ArrayList<>(project.getUseSearchEngineList().getList());
        if (!useSearchEngineList.contains(project.getPopularityAnalyzerType())) {
            // Sorting a copy by major type picks the engine with the smallest major type and
            // leaves the project's own list order untouched; get(0) requires at least one search
            // engine in the list.
            useSearchEngineList.sort(Comparator.comparing(SearchEngineType::getMajorType));

            project.setPopularityAnalyzerType(useSearchEngineList.get(0));
            // The competition query type is reset to default only together with an analyzer
            // change.
            project.setCompetitionQueryType(CompetitionQueryType.DEFAULT);
        }

        // Set default workspace for Keyword List
        if (!project.getKeywords().getKeywordListWorkspace().getColumnProperties().iterator().hasNext()) {
            project.getKeywords().setKeywordListWorkspace(KeywordListWorkspaceSettings::createDefaultWorkspace);
        }
        if (parametersService.getSearchSafetySettings().isUseSafeQueryMode()) {
            KeywordsSearchLimits searchLimits = project.getKeywords().getKeywordTrackingSettings().getKeywordsSearchLimits();
            // This can only lower the limit: for example 250 becomes 100, while 50 stays 50.
            searchLimits.setPositionsLimit(Math.min(searchLimits.getPositionsLimit(), 100));
        }
        // Runs last and works on the separate keyword research workspace map, not on the keyword
        // workspaces changed above.
        migrateKeywordResearchWorkspaces(project);
    }

    /**
     * Matching columns are collected first and removed in a second pass, so the column properties
     * are not modified while being iterated.
     */
    private static void removeNotUniversalSE(Workspace workspace) {
        ColumnsProperties columnsProperties = workspace.getColumnProperties();
        List<ColumnsProperty> removed = new ArrayList<>();
        for (ColumnsProperty columnProperty : columnsProperties) {
            if (isNotRealUniversalSE(columnProperty)) {
                removed.add(columnProperty);
            }
        }
        for (ColumnsProperty columnsProperty : removed) {
            columnsProperties.remove(columnsProperty);
        }
    }

    /**
     * Strips the ".universalSearchTypeList" suffix and checks whether what remains ends with one
     * of the listed engine names; identifiers without that suffix always return false. For example
     * "x.google_images.universalSearchTypeList" becomes "x.google_images", which matches
     * "google_images", so the method returns true.
     */
    private static boolean isNotRealUniversalSE(IColumnsProperty columnsProperty) {
        String columnIdentifier = columnsProperty.getColumnIdentifier();
        String suffix = ".universalSearchTypeList";
        if (columnIdentifier.endsWith(suffix)) {
            String columnIdentifierTemp = columnIdentifier.substring(0, columnIdentifier.length() - suffix.length());

            // Each test is a plain suffix match on the stripped identifier, so any identifier
            // ending in one of these names counts.
            return columnIdentifierTemp.endsWith("bing_mobile_de")
                    || columnIdentifierTemp.endsWith("bing_mobile_uk")
                    || columnIdentifierTemp.endsWith("bing_mobile_us")
                    || columnIdentifierTemp.endsWith("yahoo_mobile_us")
                    || columnIdentifierTemp.endsWith("yahoo_mobile_de")
                    || columnIdentifierTemp.endsWith("yahoo_mobile_uk")
                    || columnIdentifierTemp.endsWith("google_mobile_de_web")
                    || columnIdentifierTemp.endsWith("google_mobile_uk_web")
                    || columnIdentifierTemp.endsWith("google_it_cellulare")
                    || columnIdentifierTemp.endsWith("google_mobile")
                    || columnIdentifierTemp.endsWith("google_de_images")
                    || columnIdentifierTemp.endsWith("google_nl_images")
                    || columnIdentifierTemp.endsWith("google_it_images")
                    || columnIdentifierTemp.endsWith("google_se_images")
                    || columnIdentifierTemp.endsWith("google_images")
                    || columnIdentifierTemp.endsWith("google_groups_de")
                    || columnIdentifierTemp.endsWith("google_groups")
                    || columnIdentifierTemp.endsWith("google_blog_de_web")
                    || columnIdentifierTemp.endsWith("google_blog_de_lang")
                    || columnIdentifierTemp.endsWith("google_co_uk_blog_web")
                    || columnIdentifierTemp.endsWith("google_blog");
        }
        return false;
    }

    /**
     * With no old map or an empty one, default workspaces are created for the suggesters.
     * Otherwise each research type's old workspace is copied to the suggesters that serve that
     * type, and the old map is cleared once every entry is handled.
     */
    private static void migrateKeywordResearchWorkspaces(RankTrackerProject project) {
        KeywordResearchWorkspacesMap previousWorkspaces = project.getKeywordResearchWorkspacesMap();
        if (previousWorkspaces == null || previousWorkspaces.isEmpty()) {
            KeywordResearchWorkspaceSettings.createDefaultWorkspaces(project::setSuggestersWorkspace);
        } else {
            previousWorkspaces.getMap().entrySet().forEach(entry -> {
                KeywordResearchType keywordResearchType = entry.getKey();
                Workspace previousWorkspace = entry.getValue();

                // Website-related research is handled separately: the keyword planner page and
                // analytics suggesters get copies of the old workspace, while the TF-IDF suggester
                // gets a new workspace from createTfIdfWorkspace instead of the old columns.
                if (KeywordResearchType.RELATED_TO_WEBSITE == keywordResearchType) {
                    project.setSuggestersWorkspace(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE,
                            record -> new Workspace(record).copy(previousWorkspace));
                    project.setSuggestersWorkspace(KeywordSuggestorList.GOOGLE_ANALYTICS_SUGGESTOR_TYPE,
                            record -> new Workspace(record).copy(previousWorkspace));
                    project.setSuggestersWorkspace(KeywordSuggestorList.TFIDF_KEYWORDS_SUGGESTOR_TYPE,
                            KeywordResearchWorkspaceSettings::createTfIdfWorkspace);
                } else {
                    // The current suggester mapping is tried first; when it returns nothing for
                    // this research type, the fixed mapping in OldKeywordSuggestersUtils is used,
                    // so research types with no current suggesters still have their old workspace
                    // copied.
                    List<KeywordSuggestorType> keywordSuggesterTypes = KeywordResearchSuggesterUtils.getKeywordSuggesterTypes(keywordResearchType);
                    if (keywordSuggesterTypes.isEmpty()) {
                        keywordSuggesterTypes = OldKeywordSuggestersUtils.getKeywordSuggesterTypes(keywordResearchType);
                    }
                    keywordSuggesterTypes.forEach(suggesterType -> {
                        // Each suggester gets its own Workspace built from the record and then
                        // filled by copying from the shared old workspace.
                        project.setSuggestersWorkspace(suggesterType, record -> new Workspace(record).copy(previousWorkspace));
                    });
                }
            });

            // Cleared only after the forEach above has read every entry of this map.
            previousWorkspaces.clear();
        }
    }

    /**
     * Fixed lookup from research type to suggester types, used only as the fallback in
     * migrateKeywordResearchWorkspaces; the map is filled once in the static block.
     */
    private static class OldKeywordSuggestersUtils {

        private static final Map<KeywordResearchType, List<KeywordSuggestorType>> suggesterTypesMap = new EnumMap<KeywordResearchType, List<KeywordSuggestorType>>(KeywordResearchType.class);

        static {
            suggesterTypesMap.put(KeywordResearchType.KEYWORD_SUGGESTER, Arrays.asList(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_SUGGESTOR_TYPE, KeywordSuggestorList.YANDEX_WORDSTAT_SUGGESTOR_TYPE));

            suggesterTypesMap.put(KeywordResearchType.SEARCH_AUTOCOMPLETE, Arrays.asList(KeywordSuggestorList.GOOGLE_KEYWORD_COMPLETE_SUGGESTOR_TYPE,
                    KeywordSuggestorList.BING_SUGGESTOR_TYPE,
                    KeywordSuggestorList.YAHOO_SUGGESTOR_TYPE,
                    KeywordSuggestorList.AMAZON_AUTOCOMPLETE_SUGGESTOR_TYPE,
                    KeywordSuggestorList.YOUTUBE_AUTOCOMPLETE_SUGGESTOR_TYPE,
                    KeywordSuggestorList.ASK_SUGGESTOR_TYPE, KeywordSuggestorList.YANDEX_SEARCH_SUGGESTOR_TYPE));
            suggesterTypesMap.put(KeywordResearchType.RELATED_SEARCH, Arrays.asList(KeywordSuggestorList.GOOGLE_RELATED_SEARCHES_TYPE, KeywordSuggestorList.BING_RELATED_SEARCH_SUGGESTOR_TYPE, KeywordSuggestorList.ASK_RELATED_SEARCH_SUGGESTOR_TYPE));
            suggesterTypesMap.put(KeywordResearchType.RELATED_TO_WEBSITE, Arrays.asList(KeywordSuggestorList.GOOGLE_KEYWORD_PLANNER_PAGE_SUGGESTOR_TYPE,
                    KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE,
                    KeywordSuggestorList.GOOGLE_ANALYTICS_SUGGESTOR_TYPE,
                    KeywordSuggestorList.TFIDF_KEYWORDS_SUGGESTOR_TYPE));
            suggesterTypesMap.put(KeywordResearchType.QUESTIONS_SEARCH, Arrays.asList(KeywordSuggestorList.QUESTIONS_SUGGESTOR_TYPE, KeywordSuggestorList.GOOGLE_PEOPLE_ALSO_ASK_SUGGESTOR_TYPE));
            suggesterTypesMap.put(KeywordResearchType.WORD_COMBINATION, Arrays.asList(KeywordSuggestorList.WORDMIX_SUGGESTOR_TYPE, KeywordSuggestorList.EXT_WORD_MIX_SUGGESTOR_TYPE, KeywordSuggestorList.MISSPELLED_WORDS_SUGGESTOR_TYPE));
        }

        private static List<KeywordSuggestorType> getKeywordSuggesterTypes(KeywordResearchType keywordResearchType) {
            // A research type with no entry yields an empty list, so the caller's forEach copies
            // nothing for it.
            return suggesterTypesMap.getOrDefault(keywordResearchType, Collections.emptyList());
        }

        /**
         * Returns the static map itself, not a copy, so any caller shares and can change it.
         */
        private static Map<KeywordResearchType, List<KeywordSuggestorType>> getSuggesterTypesMap() {
            return suggesterTypesMap;
        }

    }

}
