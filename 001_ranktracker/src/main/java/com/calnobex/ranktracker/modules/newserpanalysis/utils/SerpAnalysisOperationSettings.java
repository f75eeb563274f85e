/*
 * Immutable value object that carries one keyword's SERP analysis inputs to
 * SerpAnalysisCompositeOperation and its sub-operations. All sixteen fields are set once in the
 * constructor and only read through getters. Nothing is checked or copied, so null arguments and
 * shared mutable objects pass through as given.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.util.CompositeSearchEngineResultProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;

/**
 * Everything a SERP analysis of one keyword on one search engine needs.
 */
public class SerpAnalysisOperationSettings {
    /**
     * The query text, which also fills the _query placeholder in the operation names.
     */
    private final String keyword;
    /**
     * May be null; in that case the analysis adds no landing page result.
     */
    private final UnicodeURL landingPage;
    /**
     * Engine whose organic results are analysed. It is a separate field from
     * competitionSearchEngineType, so the two can differ.
     */
    private final SearchEngineType searchEngineType;
    /**
     * Fetches the results for searchEngineType and the keyword.
     */
    private final CompositeSearchEngineResultProvider searchEngineResultProvider;
    private final boolean trackSerpFeatures;
    /**
     * Both token holders go to the keyword difficulty metrics sub-operation, together with the
     * connection settings, server request info and live plan provider.
     */
    private final TokenHolder spsTokenHolder;
    private final TokenHolder blexTokenHolder;
    private final IProxifiedConnectionSettings connectionSettings;
    private final ServerRequestInfo serverRequestInfo;
    private final LivePlanProvider livePlanProvider;
    private final IFactorSettings factorSettings;
    private final SearchEngineManager searchEngineManager;
    /**
     * Only SEARCH_ENGINES makes the composite operation add the competition sub-operation, and
     * that sub-operation receives this whole settings object.
     */
    private final CompetitionType competitionType;
    private final CompetitionQueryType competitionQueryType;
    /**
     * Engine used for competition queries, held apart from the engine being analysed.
     */
    private final SearchEngineType competitionSearchEngineType;
    private final SeoPPCSettings seoPPCSettings;

    /**
     * Arguments are stored as given. Several share a type, such as the two TokenHolders and the
     * two SearchEngineTypes, so swapped arguments still compile and call sites must keep this
     * order.
     */
    public SerpAnalysisOperationSettings(String keyword, UnicodeURL landingPage, SearchEngineType searchEngineType,
                                         CompositeSearchEngineResultProvider searchEngineResultProvider, boolean trackSerpFeatures,
                                         TokenHolder spsTokenHolder, TokenHolder blexTokenHolder, IProxifiedConnectionSettings connectionSettings,
                                         ServerRequestInfo serverRequestInfo, LivePlanProvider livePlanProvider, IFactorSettings factorSettings,
                                         SearchEngineManager searchEngineManager, CompetitionType competitionType,
                                         CompetitionQueryType competitionQueryType, SearchEngineType competitionSearchEngineType,
                                         SeoPPCSettings seoPPCSettings) {
        this.keyword = keyword;
        this.landingPage = landingPage;
        this.searchEngineType = searchEngineType;
        this.searchEngineResultProvider = searchEngineResultProvider;
        this.trackSerpFeatures = trackSerpFeatures;
        this.spsTokenHolder = spsTokenHolder;
        this.blexTokenHolder = blexTokenHolder;
        this.connectionSettings = connectionSettings;
        this.serverRequestInfo = serverRequestInfo;
        this.livePlanProvider = livePlanProvider;
        this.factorSettings = factorSettings;
        this.searchEngineManager = searchEngineManager;
        this.competitionType = competitionType;
        this.competitionQueryType = competitionQueryType;
        this.competitionSearchEngineType = competitionSearchEngineType;
        this.seoPPCSettings = seoPPCSettings;
    }

    /**
     * Each getter returns the stored reference or value unchanged.
     */
    public String getKeyword() { return keyword; }
    public UnicodeURL getLandingPage() { return landingPage; }
    public SearchEngineType getSearchEngineType() { return searchEngineType; }
    public CompositeSearchEngineResultProvider getSearchEngineResultProvider() { return searchEngineResultProvider; }
    public boolean isTrackSerpFeatures() { return trackSerpFeatures; }
    public TokenHolder getSpsTokenHolder() { return spsTokenHolder; }
    public TokenHolder getBlexTokenHolder() { return blexTokenHolder; }
    public IProxifiedConnectionSettings getConnectionSettings() { return connectionSettings; }
    public ServerRequestInfo getServerRequestInfo() { return serverRequestInfo; }
    public LivePlanProvider getLivePlanProvider() { return livePlanProvider; }
    public IFactorSettings getFactorSettings() { return factorSettings; }
    public SearchEngineManager getSearchEngineManager() { return searchEngineManager; }
    public CompetitionType getCompetitionType() { return competitionType; }
    public CompetitionQueryType getCompetitionQueryType() { return competitionQueryType; }
    public SearchEngineType getCompetitionSearchEngineType() { return competitionSearchEngineType; }
    public SeoPPCSettings getSeoPPCSettings() { return seoPPCSettings; }
}
