/*
 * Adapter that forwards each competition value, with its type, to the SERP analysis service, so an
 * operation can report competition through a plain BiConsumer.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;

import java.util.function.BiConsumer;

/**
 * The competition of the analysed query goes to the project's SERP analysis.
 */
public class SerpAnalysisCompetitionResultConsumer implements BiConsumer<CompetitionType, Double> {

    private final SerpAnalysisService serpAnalysisService;

    public SerpAnalysisCompetitionResultConsumer(SerpAnalysisService serpAnalysisService) {
        this.serpAnalysisService = serpAnalysisService;
    }

    @Override
    public void accept(CompetitionType competitionType, Double competition) {
        // Both values pass through unchanged, one service call per value.
        serpAnalysisService.updateCompetition(competitionType, competition);
    }
}
