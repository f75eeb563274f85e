/*
 * Groups the keyword research table columns into four categories. Each category is mapped to a
 * list of column ids, which are the keys of the StringKey name constants from the workspace
 * settings. KEYWORD_INFO is the category given to the superclass constructor.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table;

import com.calnobex.commons.application.gui.ctable.column.CommonColumnGrouping;
import com.calnobex.commons.application.gui.ctable.column.IColumnCategory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.table.KeywordsColumnsCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings.*;

/**
 * Sorts the keyword research columns (identified by the keys of their names) into categories.
 */
public class KeywordResearchColumnGrouping extends CommonColumnGrouping {

    public KeywordResearchColumnGrouping() {
        super(KeywordsColumnsCategory.KEYWORD_INFO);
    }

    @Override
    protected void buildGroups(Map<IColumnCategory, List<String>> columnInfoMap) {
        // Each list keeps the order written here, because keys adds the ids to an ArrayList in
        // argument order.
        columnInfoMap.put(KeywordsColumnsCategory.KEYWORD_INFO, keys(KEYWORD_COLUMN, RANK_COLUMN, TRAFFIC_COLUMN, FOUND_URL_COLUMN,
                KEYWORD_DIFFICULTY_COLUMN, TF_IDF_COMPETITORS_COLUMN, TF_IDF_AVG_COLUMN, TF_IDF_MIN_COLUMN, TF_IDF_MAX_COLUMN, TAGS_COLUMN));
        columnInfoMap.put(KeywordsColumnsCategory.SEO_ANALYSIS, keys(NUMBER_OF_SEARCHES_COLUMN, COMPETITION_COLUMN, KEI_COLUMN,
                EXPECTED_VISITS_COLUMN, KEYWORD_LENGTH_COLUMN));
        columnInfoMap.put(KeywordsColumnsCategory.PPC_ANALYSIS, keys(COST_PER_CLICK_COLUMN, EXPECTED_AD_CLICKS_COLUMN, ESTIMATED_PPC_COLUMN));
        columnInfoMap.put(KeywordsColumnsCategory.GOOGLE_SEARCH_CONSOLE, keys(CLICKS_COLUMN, IMPRESSIONS_COLUMN, CTR_COLUMN,
                AVG_RANK_COLUMN, RELEVANT_PAGE_COLUMN));
    }

    /**
     * The id is nameKey.getKey(), the same id SuggestedKeywordColumn gives its columns, so a
     * column is grouped only if both use the same name key.
     */
    private static List<String> keys(StringKey... nameKeys) {
        List<String> keys = new ArrayList<>();
        for (StringKey nameKey : nameKeys) {
            keys.add(nameKey.getKey());
        }
        return keys;
    }
}
