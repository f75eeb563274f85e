/*
 * Builds the HTML or PDF SEO factor report for a project's competitors. The constructor registers
 * two renderers, for Google PR and Moz domain authority, in a map shared by all instances. The
 * static getHtmlFactorRenderer prefers that map over the base class's renderer lookup. getWidgets
 * chooses the report sections and returns them in list order.
 */
package com.calnobex.ranktracker.domainfactors;

import com.calnobex.commons.application.modules.factors.util.SEOFactorsHTMLGenerator;
import com.calnobex.commons.application.modules.factors.util.renderer.GooglePRHtmlFactorRenderer;
import com.calnobex.commons.application.modules.factors.util.renderer.HtmlFactorRenderer;
import com.calnobex.commons.application.modules.factors.util.renderer.MozDomainAuthorityHtmlFactorRenderer;
import com.calnobex.commons.application.modules.factors.util.widget.IWidget;
import com.calnobex.commons.application.modules.factors.util.widget.TrafficToWebsiteWidget;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.domainfactors.widget.BacklinksCompetitorsWidget;
import com.calnobex.ranktracker.domainfactors.widget.DomainInfoCompetitorsWidget;
import com.calnobex.ranktracker.domainfactors.widget.DomainRanksServicesCompetitorsWidget;
import com.calnobex.ranktracker.domainfactors.widget.IndexingInSearchEnginesCompetitorsWidget;
import com.calnobex.ranktracker.domainfactors.widget.ListingInCatalogsCompetitorsWidget;
import com.calnobex.ranktracker.domainfactors.widget.SocialMediaPopularityCompetitorsWidget;
import com.calnobex.ranktracker.domainfactors.widget.SummaryCompetitorsWidget;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeywordsSEOFactorsHTMLGenerator extends SEOFactorsHTMLGenerator<KeywordsSEOFactorsSettings> {
	/**
	 * This map is static and shared. Every constructor call puts the same two keys again,
	 * replacing the earlier renderers. Before the first instance exists the map is empty, so every
	 * lookup falls through to the base class.
	 */
	private static Map<SearchEngineFactorType, HtmlFactorRenderer> renderers = new HashMap<SearchEngineFactorType, HtmlFactorRenderer>();
	
	public KeywordsSEOFactorsHTMLGenerator(KeywordsSEOFactorsSettings factorsSettings, boolean exportPdf) {
		super(factorsSettings, exportPdf);
		int flag = KeywordsSEOFactorsSettings.flag;
		renderers.put(SearchEngineFactorsList.DOMAIN_GOOGLE_PR, new GooglePRHtmlFactorRenderer(true));
		renderers.put(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE, new MozDomainAuthorityHtmlFactorRenderer(true));
		if (RankTrackerStringKey.b) {
			flag++;
			KeywordsSEOFactorsSettings.flag = flag;
		}
    }
	
	public static HtmlFactorRenderer getHtmlFactorRenderer(SearchEngineFactorType factorType) {
		HtmlFactorRenderer renderer = renderers.get(factorType);
		// Any type other than the two registered ones gets the base generator's renderer.
		if (renderer == null) {
			renderer = SEOFactorsHTMLGenerator.getHtmlFactorRenderer(factorType);
		}
		
		return renderer;
	}
	
	@Override
	protected List<IWidget<KeywordsSEOFactorsSettings>> getWidgets(KeywordsSEOFactorsSettings factorsSettings) {
		int flag = KeywordsSEOFactorsSettings.flag;
        List<IWidget<KeywordsSEOFactorsSettings>> result = new ArrayList<IWidget<KeywordsSEOFactorsSettings>>();
		result.add(new SummaryCompetitorsWidget());	
		result.add(new DomainRanksServicesCompetitorsWidget());
		result.add(new DomainInfoCompetitorsWidget());
		result.add(new IndexingInSearchEnginesCompetitorsWidget());
		result.add(new ListingInCatalogsCompetitorsWidget());
		result.add(new BacklinksCompetitorsWidget());
		result.add(new SocialMediaPopularityCompetitorsWidget());
		// The traffic widget is left out only when exporting to PDF while Google Analytics still
		// needs configuring. When exportPdf is false the widget is always added, and a PDF export
		// adds it once the settings need no configuring.
		if (!exportPdf || !factorsSettings.needConfigureGoogleAnalyticsSettings()) {
			result.add(new TrafficToWebsiteWidget());
		}
		if (flag != 0)
            RankTrackerStringKey.b = !RankTrackerStringKey.b;
		return result;
	}
}
