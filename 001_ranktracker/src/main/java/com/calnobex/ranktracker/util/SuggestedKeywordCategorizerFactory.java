/*
 * Chooses how a list of suggested keywords is split into groups, based on which suggester produced
 * them. Ranked-keyword and Search Console results are grouped by the page linked to each keyword,
 * each through its own page extractor wrapped in GroupPageSuggestedKeywordCategorizer. Every other
 * suggester, and a null suggester type, falls back to grouping by lexical similarity with the
 * project's keyword-list setting. The factory holds no state of its own; each call reads the
 * current project settings and returns a new categorizer.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.suggesters.keyword.api.data.GoogleSearchConsoleSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.data.RankingSuggestedKeyword;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankedKeywordsGroupPageExtractor;
import com.calnobex.ranktracker.modules.keywordresearch.util.SearchConsoleGroupPageExtractor;

public class SuggestedKeywordCategorizerFactory {

    /**
     * A single shared instance, created eagerly when the class loads; the private constructor
     * below keeps callers from making others.
     */
    private static final SuggestedKeywordCategorizerFactory INSTANCE = new SuggestedKeywordCategorizerFactory();

    private SuggestedKeywordCategorizerFactory() {
    }

    public static SuggestedKeywordCategorizerFactory getInstance() {
        return INSTANCE;
    }

    /** Groups by lexical similarity, whatever the suggester. */
    public SuggestedKeywordCategorizer createCategorizer(RankTrackerProjectService projectService) {
        return createCategorizer(projectService, null);
    }

    public SuggestedKeywordCategorizer createCategorizer(RankTrackerProjectService projectService,
                                                         KeywordSuggestorType keywordSuggestorType) {
        // Types are compared by reference with the shared constants, so null, or any type that is
        // not one of these two, goes to the lexical-similarity branch.
        if (keywordSuggestorType == KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE) {
            // Tells the extractor whether the ranked-keywords target is on the project's own
            // domain, which it combines with the project URL when grouping by found page.
            boolean projectDomain = isProjectDomain(projectService);
            UnicodeURL projectUrl = projectService.getProjectUrl();

            RankedKeywordsGroupPageExtractor<RankingSuggestedKeyword> groupPageExtractor =
                    new RankedKeywordsGroupPageExtractor<>(RankingSuggestedKeyword::getFoundUrl, projectUrl,
                            projectDomain);
            return new GroupPageSuggestedKeywordCategorizer<>(groupPageExtractor);
        }
        else if (keywordSuggestorType == KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE) {
            SearchConsoleGroupPageExtractor<GoogleSearchConsoleSuggestedKeyword> groupPageExtractor =
                    new SearchConsoleGroupPageExtractor<>(GoogleSearchConsoleSuggestedKeyword::getRelevantPage);
            return new GroupPageSuggestedKeywordCategorizer<>(groupPageExtractor);
        }
        else {
            // Read from the project's keyword list settings on each call, so a change in those
            // settings applies to the next categorizer created.
            LexicalSimilarity lexicalSimilarity = projectService.getKeywordListService()
                    .getKeywordListSettings()
                    .getLexicalSimilarity();
            return new DefaultSuggestedKeywordCategorizer(lexicalSimilarity);
        }
    }

    /**
     * True when the project URL and the target URL set in the ranked-keywords suggester settings
     * share a domain, as judged by UnicodeURLUtil.isSameDomain.
     */
    private static boolean isProjectDomain(RankTrackerProjectService projectService) {
        UnicodeURL targetUrl = projectService.getKeywordResearchSettingsService()
                .getRankingKeywordsSuggesterSettingsService()
                .getRankingKeywordsSuggesterSettings()
                .getTargetUrl();

        UnicodeURL projectUrl = projectService.getProjectUrl();
        return UnicodeURLUtil.isSameDomain(projectUrl, targetUrl);
    }
}
