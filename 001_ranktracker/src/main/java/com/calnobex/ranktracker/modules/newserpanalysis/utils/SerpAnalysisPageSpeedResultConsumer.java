/*
 * Adapter that passes each page's PageSpeed result to the SERP analysis service, so an operation
 * can report page speed through a plain BiConsumer.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;

import java.util.function.BiConsumer;

/**
 * The PageSpeed of an analysed page goes to the project's SERP analysis.
 */
public class SerpAnalysisPageSpeedResultConsumer implements BiConsumer<UnicodeURL, GooglePageSpeed> {

    private final SerpAnalysisService serpAnalysisService;

    public SerpAnalysisPageSpeedResultConsumer(SerpAnalysisService serpAnalysisService) {
        this.serpAnalysisService = serpAnalysisService;
    }

    @Override
    public void accept(UnicodeURL page, GooglePageSpeed pageSpeed) {
        // The page and its PageSpeed are forwarded as they are, one service call per result.
        serpAnalysisService.updatePageSpeed(page, pageSpeed);
    }
}
