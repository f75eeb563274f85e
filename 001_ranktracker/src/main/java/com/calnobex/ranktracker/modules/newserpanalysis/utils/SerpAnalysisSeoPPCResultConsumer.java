package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;

import java.util.function.Consumer;

/**
 * The search volume and cost of the analysed query go to the project's SERP analysis.
 */
public class SerpAnalysisSeoPPCResultConsumer implements Consumer<CollectedKeyword> {

    private final SerpAnalysisService serpAnalysisService;

    public SerpAnalysisSeoPPCResultConsumer(SerpAnalysisService serpAnalysisService) {
        this.serpAnalysisService = serpAnalysisService;
    }

    @Override
    public void accept(CollectedKeyword collectedKeyword) {
        serpAnalysisService.updateCollectedKeyword(collectedKeyword);
    }
}
