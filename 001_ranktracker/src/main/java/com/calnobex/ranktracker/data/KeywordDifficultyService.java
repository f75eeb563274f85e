/*
 * Static helpers that read and store per-search-engine page difficulty data on a Keyword and find
 * where its landing page ranks. The data lives in a PageDifficultyInfoListMap on the keyword,
 * keyed by SearchEngineType. addSearchEngineResultsPage creates the map and the entry when they
 * are missing, while the readers return null when either is absent.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.ranktracker.data.util.PageDifficultyCollection;

import java.util.Iterator;

public class KeywordDifficultyService {
    /**
     * Wraps the stored record in a SearchEngineResultsPageView, and returns null when the keyword
     * has no map or no record for this engine.
     */
    public static SearchEngineResultsPage getSearchEngineResultsPage(Keyword keyword, SearchEngineType type) {
        PageDifficultyInfoListMap map = keyword.getKeywordDifficultyMap();
        if(map == null) {
            return null;
        } else {
            SearchEngineResultsPageRecord record = map.get(type);
            return record == null?null:new SearchEngineResultsPageView(record);
        }
    }

    public static Double getKeywordDifficulty(Keyword keyword, SearchEngineType type) {
        SearchEngineResultsPage pageDifficulty = getSearchEngineResultsPage(keyword, type);
        // Also returns null for an empty difficulty list, so this path never calls the averaging
        // overload with zero entries.
        return pageDifficulty != null && !pageDifficulty.getPageDifficultyDataList().isEmpty()?Double.valueOf(getKeywordDifficulty(pageDifficulty)):null;
    }

    /**
     * Averages the entries' difficulty scores, rounded to one decimal: scores 30, 45 and 50 sum to
     * 125, and 125 / 3 = 41.666... rounds to 41.7. With an empty list the division is 0.0 by 0,
     * which is NaN in double arithmetic.
     */
    public static double getKeywordDifficulty(SearchEngineResultsPage pageDifficulty) {
        double sum = 0.0D;

        PageDifficultyData d;
        for(Iterator iterator = pageDifficulty.getPageDifficultyDataList().iterator(); iterator.hasNext(); sum += d.getDifficultyScore()) {
            d = (PageDifficultyData)iterator.next();
        }

        return MathUtil.round(sum / (double)pageDifficulty.getPageDifficultyDataList().size(), 1);
    }

    /**
     * Keeps one record per engine: the map and the record are created on first use, then the pages
     * are passed to that record on every call.
     */
    public static void addSearchEngineResultsPage(Keyword keyword, SearchEngineType type, PageDifficultyCollection page) {
        PageDifficultyInfoListMap map = keyword.getKeywordDifficultyMap();
        if(map == null) {
            map = new PageDifficultyInfoListMap(keyword);
            keyword.setKeywordDifficultyMap(map);
        }

        SearchEngineResultsPageRecord se = map.get(type);
        if(se == null) {
            se = new SearchEngineResultsPageRecord(map);
            map.put(type, se);
        }

        se.addPageDifficulties(page);
    }

    /**
     * Starts from a not-found position derived from maxPages, with sub-position 0 and no result
     * type. That position is returned unless the keyword has a landing page, a position for this
     * engine and a multiple-position list. Otherwise the first multiple position whose URL the
     * landing page matches, exactly or loosely according to exactMatch, is returned.
     */
    public static IPosition calcLandingPosition(int maxPages, Keyword keyword, SearchEngineType type, boolean exactMatch) {
        Position result = new Position(KeywordPosition.getNotFoundPosition(maxPages), 0, (UniversalSearchType)null);

        LandingPage l = keyword.getLandingPage();
        KeywordPosition kp = keyword.getPosition(type);

        if(kp != null && l != null) {
            MultipleKeywordPositionsList mulkp = kp.getMultiplePositions();
            if(mulkp == null) {
                return result;
            } else {
                Iterator iterator = mulkp.iterator();

                while(iterator.hasNext()) {
                    MultipleKeywordPosition multipleKeywordPosition = (MultipleKeywordPosition)iterator.next();
                    if(l.isMatchUrl(multipleKeywordPosition.getUrl(), exactMatch)) {
                        return multipleKeywordPosition;
                    }
                }

                return result;
            }
        } else {
            return result;
        }
    }
}
