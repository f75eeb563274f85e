/*
 * Maps each report widget type to the settings class that holds its configuration, handling the
 * rank-tracking widgets here and leaving every other type to the shared factory it extends.
 * Callers pass a WidgetType and get back a Class object, not an instance, so they can create or
 * deserialize settings of the right subtype. The twenty listed cases are checked first, and
 * anything unlisted falls through to the parent's mapping. A type listed here therefore overrides
 * whatever the parent would return for it.
 */
package com.calnobex.ranktracker.report.util;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.mapper.CommonWidgetSettingsClassFactory;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorIndexingInSearchEnginesWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsBacklinkFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsCatalogListingsWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsDomainInfoWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsExternalDomainFactorsWidgetSettings;
import com.calnobex.ranktracker.report.data.CompetitorsSocialMediaPopularityWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByKeywordGroupWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsByLandingPageWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordMetricsWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksByKeywordWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksSummaryWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordRanksWidgetSettings;
import com.calnobex.ranktracker.report.data.KeywordsMovedUpDownWidgetSettings;
import com.calnobex.ranktracker.report.data.RTSummaryWidgetSettings;
import com.calnobex.ranktracker.report.data.RankingPageVisitsWidgetSettings;
import com.calnobex.ranktracker.report.data.VisibilityBySearchEngineWidgetSettings;
import com.calnobex.ranktracker.report.data.VisibilityProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.data.VisitsProgressGraphWidgetSettings;

/**
 * Holds no fields; its only member is the override below, and it can be used anywhere the parent
 * factory type is expected.
 */
public class RTWidgetSettingsClassFactory extends CommonWidgetSettingsClassFactory {

	/* (non-Javadoc)
	 * @see com.calnobex.commons.application.modules.widget.mapper.CommonWidgetSettingsClassFactory#getWidgetSettingsClass(com.calnobex.commons.application.modules.widget.core.WidgetType)
	 */
	@Override
	public Class<? extends AbstractWidgetSettings> getWidgetSettingsClass(WidgetType widgetType) {
		// Switching on an enum throws NullPointerException for a null widgetType, before any case
		// or the parent method is reached.
		switch(widgetType) {
		case COMPETITORS_SOCIAL_MEDIA_POPULARITY:
			return CompetitorsSocialMediaPopularityWidgetSettings.class;
		case COMPETITORS_BACKLINK_FACTORS:
			return CompetitorsBacklinkFactorsWidgetSettings.class;
		case COMPETITORS_CATALOG_LISTINGS:
			return CompetitorsCatalogListingsWidgetSettings.class;
		case COMPETITORS_INDEXING_IN_SEARCH_ENGINES:
			return CompetitorIndexingInSearchEnginesWidgetSettings.class;
		case COMPETITORS_DOMAIN_INFO:
			return CompetitorsDomainInfoWidgetSettings.class;
		case COMPETITORS_EXTERNAL_DOMAIN_FACTORS:
			return CompetitorsExternalDomainFactorsWidgetSettings.class;
		case VISITS_BY_RANKING_PAGE:
			return RankingPageVisitsWidgetSettings.class;
		case VISITS_PROGRESS_GRAPH:
			return VisitsProgressGraphWidgetSettings.class;
		case KEYWORD_METRICS_BY_LANDING_PAGE:
			return KeywordMetricsByLandingPageWidgetSettings.class;
		case KEYWORD_METRICS_BY_KEYWORD_GROUP:
			return KeywordMetricsByKeywordGroupWidgetSettings.class;
		case KEYWORD_METRICS:
			return KeywordMetricsWidgetSettings.class;
		// The moved-up type resolves to KeywordsMovedUpDownWidgetSettings; no moved-down case
		// appears in this switch, so any such type goes to the parent.
		case KEYWORDS_MOVED_UP:
			return KeywordsMovedUpDownWidgetSettings.class;
		case VISIBILITY_BY_SEARCH_ENGINE:
			return VisibilityBySearchEngineWidgetSettings.class;
		case VISIBILITY_PROGRESS_GRAPH:
			return VisibilityProgressGraphWidgetSettings.class;
		case KEYWORD_RANKS_COMPETITORS:
			return KeywordRanksCompetitorsWidgetSettings.class;
		case KEYWORD_RANKS_BY_KEYWORD:
			return KeywordRanksByKeywordWidgetSettings.class;
		case KEYWORD_RANKS_BY_SE:
			return KeywordRanksBySEWidgetSettings.class;
		case KEYWORD_RANKS:
			return KeywordRanksWidgetSettings.class;
		case KEYWORD_RANKS_SUMMARY:
			return KeywordRanksSummaryWidgetSettings.class;
		case RT_SUMMARY:
			return RTSummaryWidgetSettings.class;
		// Every type not listed above gets whatever result the parent factory gives for it.
		default:
			return super.getWidgetSettingsClass(widgetType);
		}
	}
}
