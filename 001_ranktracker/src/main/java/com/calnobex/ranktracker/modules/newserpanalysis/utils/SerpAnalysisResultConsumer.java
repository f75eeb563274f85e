/*
 * Adapts the SERP analysis service to a BiConsumer. A caller holding the list of analysed page
 * results and a separate landing page result can pass both in one call. Each call forwards both,
 * as given, to updateResults.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.ranktracker.data.SerpAnalysisResult;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * The analysed pages go to the project's SERP analysis.
 */
public class SerpAnalysisResultConsumer implements BiConsumer<List<SerpAnalysisResult>, SerpAnalysisResult> {

    private final SerpAnalysisService serpAnalysisService;

    public SerpAnalysisResultConsumer(SerpAnalysisService serpAnalysisService) {
        this.serpAnalysisService = serpAnalysisService;
    }

    @Override
    public void accept(List<SerpAnalysisResult> results, SerpAnalysisResult landingPageResult) {
        serpAnalysisService.updateResults(results, landingPageResult);
    }
}
