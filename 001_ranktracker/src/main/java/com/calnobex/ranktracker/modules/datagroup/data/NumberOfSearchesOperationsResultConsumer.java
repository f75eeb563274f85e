/*
 * Writes collected keyword results into the project's tracked-keyword service on the dispatch
 * thread. The constructor reads the collector type and competition type once from the project
 * service. accept updates each keyword's number of searches. Only for GoogleAdsCollectorType or
 * SeoPowerSuiteCollectorType collectors does it also update estimated visits and cost per click.
 * Competition is updated too when the project's competition type is GOOGLE_ADS.
 */
package com.calnobex.ranktracker.modules.datagroup.data;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.SeoPowerSuiteCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.collectors.keyword.api.googleads.GoogleAdsCollectorType;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.service.KeywordService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.List;
import java.util.function.Consumer;

public class NumberOfSearchesOperationsResultConsumer implements Consumer<List<CollectedKeyword>> {

    private final KeywordService<? extends IKeyword> keywordService;
    private final KeywordCollectorType keywordCollectorType;
    private final boolean googleAdsCompetitionType;
    private final boolean googleAdsCollectorType;

    public NumberOfSearchesOperationsResultConsumer(RankTrackerProjectService projectService) {
        keywordService = projectService.getTrackedKeywordsService();
        keywordCollectorType = projectService.getKeywordCollectorService().getKeywordCollectorType();
        googleAdsCompetitionType = projectService.getCompetitionType() == CompetitionType.GOOGLE_ADS;
        // The cast to Object lets the second instanceof compile whatever the relationship between
        // the declared types.
        googleAdsCollectorType = keywordCollectorType instanceof GoogleAdsCollectorType || (Object) keywordCollectorType instanceof SeoPowerSuiteCollectorType;

    }

    @Override
    public void accept(List<CollectedKeyword> collectedKeywords) {
        // Every service update runs through the dispatch thread, so accept itself may be called
        // from a worker thread.
        ThreadSafeUtil.runInDispatchThread(() ->
        collectedKeywords.forEach(collectedKeyword -> {
            String keyword = collectedKeyword.getKeyword();
            SearchVolume searchVolume = collectedKeyword.getSearchVolume();
            keywordService.updateNumberOfSearches(keyword, searchVolume);
            if (googleAdsCollectorType) {
                // Estimated visits are stored as -2 for NOT_CHECKED and -1 for NO_DATA. Otherwise
                // they are the collector's estimate from the numeric volume, so a NO_DATA keyword
                // stores -1.
                long estimatedVisits = searchVolume.equals(SearchVolume.NOT_CHECKED) ? -2 : searchVolume.equals(SearchVolume.NO_DATA) ? -1 : keywordCollectorType.getEstimatedVisits(searchVolume.getValue());
                keywordService.updateEstimatedVisits(keyword, estimatedVisits);
                keywordService.updateCostPerClick(keyword, collectedKeyword.getCostPerClick());
                if (googleAdsCompetitionType) {
                    keywordService.updateCompetition(keyword, CompetitionType.GOOGLE_ADS, collectedKeyword.getCompetition());
                }
            }
        }));
    }
}
