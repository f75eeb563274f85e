/*
 * Maps each widget type to the class of the controller that edits its settings, through one switch
 * on the enum. It returns a class, not an instance, so callers create the dialog from it
 * themselves. A null widgetType makes the switch throw NullPointerException before any case is
 * tried. A new widget with a settings dialog needs its own case here, or it falls through to null.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetSettingsDialogController;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

/**
 * The settings dialog of each kind of widget; null for a widget with no settings.
 */
public class RTWidgetSettingsDialogMapper {

	/**
	 * Each case casts through the raw Class type, because a concrete controller class cannot be
	 * converted to Class<T> directly; the cast is unchecked and erased, so nothing here verifies
	 * that the class matches the T the caller infers.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <T extends WidgetSettingsDialogController<IWidgetSettings>> Class<T> getEditWidgetDialog(WidgetType widgetType) {
		switch (widgetType) {
			case KEYWORD_RANKS_BY_SE:
				return (Class) KeywordRanksBySearchEngineWidgetDialogController.class;
			case KEYWORD_RANKS_COMPETITORS:
				return (Class) KeywordRanksCompetitorsWidgetDialogController.class;
			case KEYWORD_RANKS_BY_KEYWORD:
				return (Class) KeywordRanksByKeywordWidgetDialogController.class;
			case KEYWORDS_MOVED_UP:
				return (Class) KeywordMovedUpDownWidgetDialogController.class;
			case KEYWORD_METRICS:
				return (Class) KeywordMetricsWidgetDialogController.class;
			case KEYWORD_METRICS_BY_KEYWORD_GROUP:
				return (Class) KeywordMetricsByKeywordGroupWidgetDialogController.class;
			case KEYWORD_METRICS_BY_LANDING_PAGE:
				return (Class) KeywordMetricsByLandingPageWidgetDialogController.class;
			case VISIBILITY_PROGRESS_GRAPH:
				return (Class) VisibilityProgressGraphWidgetDialogController.class;
			case VISITS_PROGRESS_GRAPH:
				return (Class) VisitsProgressGraphWidgetDialogController.class;
			case COMPETITORS_DOMAIN_INFO:
				return (Class) CompetitorsDomainInfoWidgetDialogController.class;
			case COMPETITORS_EXTERNAL_DOMAIN_FACTORS:
				return (Class) CompetitorsExternalDomainFactorsWidgetDialogController.class;
			case COMPETITORS_BACKLINK_FACTORS:
				return (Class) CompetitorsBacklinkFactorsWidgetDialogController.class;
			case COMPETITORS_CATALOG_LISTINGS:
				return (Class) CompetitorsCatalogListingsWidgetDialogController.class;
			case COMPETITORS_INDEXING_IN_SEARCH_ENGINES:
				return (Class) CompetitorsIndexingInSEWidgetDialogController.class;
			case COMPETITORS_SOCIAL_MEDIA_POPULARITY:
				return (Class) CompetitorsSocialMediaPopularityWidgetDialogController.class;
			// Types with no case, such as KEYWORD_RANKS_SUMMARY or RT_SUMMARY, end here.
			default:
				return null;
		}
	}
}
