/*
 * Immutable bundle of the inputs the traffic calculation needs: connection, captcha, search
 * engine, keyword collector, position analysis and project data. It is built in one constructor
 * call and then only read through its getters. KeywordsUpdateDataGroupsCompositeOperation fills it
 * from its own arguments and the project service. It then hands it to
 * CollectDataTrafficCompositeOperation together with the keywords grouped by engine.
 */
package com.calnobex.ranktracker.modules.datagroup.data;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.settings.KeywordCollectorsSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.util.PositionAnalyzerFactory;

import java.util.List;

/** What the traffic calculation needs to check rankings and look up search volumes. */
public class CalculateTrafficOperationSettings {
	private final IProxifiedConnectionSettings connectionSettings;
	private final LivePlanProvider livePlanProvider;
	private final CaptchaSettings captchaSettings;
	private final SearchEngineManager searchEngineManager;
	private final KeywordCollectorsSettings keywordCollectorsSettings;
	/**
	 * The collector type comes from the project's keyword collector service rather than from the
	 * collectors settings, so the two values are passed in separately.
	 */
	private final KeywordCollectorType keywordCollectorType;
	private final PositionAnalyzerFactory positionAnalyzerFactory;
	private final IKeywordTrackingSettings keywordTrackingSettings;
	/**
	 * Project URL and competitors are read from the project service once, when the settings are
	 * built; this class keeps the competitors list reference as passed and makes no copy of it.
	 */
	private final UnicodeURL projectUrl;
	private final List<? extends ICompetitor> competitors;

	/**
	 * Stores every argument as given, with no null checks or defensive copies, so the caller
	 * decides which values may be null.
	 */
	public CalculateTrafficOperationSettings(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, CaptchaSettings captchaSettings,
			SearchEngineManager searchEngineManager, KeywordCollectorsSettings keywordCollectorsSettings, KeywordCollectorType keywordCollectorType,
			PositionAnalyzerFactory positionAnalyzerFactory, IKeywordTrackingSettings keywordTrackingSettings, UnicodeURL projectUrl, List<? extends ICompetitor> competitors) {
		this.connectionSettings = connectionSettings;
		this.livePlanProvider = livePlanProvider;
		this.captchaSettings = captchaSettings;
		this.searchEngineManager = searchEngineManager;
		this.keywordCollectorsSettings = keywordCollectorsSettings;
		this.keywordCollectorType = keywordCollectorType;
		this.positionAnalyzerFactory = positionAnalyzerFactory;
		this.keywordTrackingSettings = keywordTrackingSettings;
		this.projectUrl = projectUrl;
		this.competitors = competitors;
	}

	public IProxifiedConnectionSettings getConnectionSettings() {
		return connectionSettings;
	}

	public LivePlanProvider getLivePlanProvider() {
		return livePlanProvider;
	}

	public CaptchaSettings getCaptchaSettings() {
		return captchaSettings;
	}

	public SearchEngineManager getSearchEngineManager() {
		return searchEngineManager;
	}

	public KeywordCollectorsSettings getKeywordCollectorsSettings() {
		return keywordCollectorsSettings;
	}

	public KeywordCollectorType getKeywordCollectorType() {
		return keywordCollectorType;
	}

	public PositionAnalyzerFactory getPositionAnalyzerFactory() {
		return positionAnalyzerFactory;
	}

	public IKeywordTrackingSettings getKeywordTrackingSettings() {
		return keywordTrackingSettings;
	}

	public UnicodeURL getProjectUrl() {
		return projectUrl;
	}

	/**
	 * Returns the same list reference the constructor received, so callers see any changes made to
	 * that list afterwards.
	 */
	public List<? extends ICompetitor> getCompetitors() {
		return competitors;
	}
}
