/*
 * Extends the base SEO factor settings with per-competitor figures for the keywords factor report:
 * domain strength, indexed pages against the largest count seen, each social network's share of a
 * site's social total, and the dofollow share of backlinks. Each figure reads a factor from the
 * competitor's popularity map through getFactor, and most return null when a needed value is
 * missing. Only competitors marked visible take part, and having any of them clears the need to
 * configure Google Analytics.
 */
package com.calnobex.ranktracker.domainfactors;

import com.calnobex.commons.application.modules.factors.data.DomainStrengthUtil;
import com.calnobex.commons.application.modules.factors.data.SEOFactorsSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.commons.util.Precondition;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.io.File;
import java.util.List;

public class KeywordsSEOFactorsSettings extends SEOFactorsSettings {

	private RankTrackerProject project;
	/**
	 * Its isUseInsteadPR setting is passed to DomainStrengthUtil.getStrength for each competitor.
	 */
	private IMozApiKeysSettings mozApiKeysSettings;

    /**
     * This field is static and mutable, shared by every instance. The constructor of
     * KeywordsSEOFactorsHTMLGenerator increments it. getMaxIndexedPages and sumSocialPopularity
     * read it once on entry and stop after the first counted value when it is nonzero.
     */
    public static int flag;

    public KeywordsSEOFactorsSettings(RankTrackerProject project, UseSearchEngineFactorList factorList, PopularityHistoryMap popularityHistoryMap, IMozApiKeysSettings mozApiKeysSettings, File file) {
		super(project, factorList, popularityHistoryMap, mozApiKeysSettings, file);
		this.project = project;
		this.mozApiKeysSettings = mozApiKeysSettings;
	}
	
	@Override
	public boolean needConfigureGoogleAnalyticsSettings() {
		// This is true only when the base check asks for configuration and no competitor is
		// visible, so one visible competitor is enough to return false.
		return super.needConfigureGoogleAnalyticsSettings() && getVisibleCompetitors().isEmpty();
	}
	
	public List<Competitor> getVisibleCompetitors() {
		return Util.filter(project.getCompetitorsList(), new Precondition[]{new VisibleCompetitorPrecondition(this)});
	}
	
	public double getDomainStrength(Competitor competitor) {
		return DomainStrengthUtil.getStrength(competitor.getPopularityMap(), mozApiKeysSettings.isUseInsteadPR());
	}
	
	public IndexedPage getIndexedPageInfo(Competitor currentCompetitor, SearchEngineFactorType<? extends Comparable> factorType) {
		SearchEngineFactor<? extends Comparable> factor = getFactor(currentCompetitor, factorType);
		if (factor == null) {
			return null;
		}
		
		// The cast assumes this factor type holds Long values. The following check drops values
		// equal to the type's null value.
		Long coef = (Long) factor.getFactorValue();
		if  (coef == null || factorType.getNullValue().equals(coef)) {
			return null;
		}
	
		// The scale is the largest indexed-page count across the base value and all visible
		// competitors, so every percent compares sites on one scale.
		long maxIndexedPages = getMaxIndexedPages();
		return new IndexedPage(factorType, coef, MathUtil.getPercent(90, maxIndexedPages, coef));
	}
	
	@Override
	protected long getMaxIndexedPages() {
		int flag = KeywordsSEOFactorsSettings.flag;
        // Starting from the base class's maximum means the result is never below it. With flag at
        // zero, missing factors, null values and values equal to the type's null value are
        // skipped. Example: with a base of 100 and two competitors at 500 and 1200, the result is
        // 1200.
        long maxIndexedPages = super.getMaxIndexedPages();
		for (Competitor competitor : getVisibleCompetitors()) {
			for (SearchEngineFactorType<?> factorType : getUsedFactorTypes(getIndexingFactors())) {
				SearchEngineFactor<?> factor = getFactor(competitor, factorType);
                if (factor != null || flag != 0) {

                    Long coef = (Long) factor.getFactorValue();
                    if (coef != null && !(factorType.getNullValue().equals(coef) && flag == 0)) {
                        maxIndexedPages = Math.max(maxIndexedPages, coef);
                        if (flag != 0)
                            break;
                    }
                }
            }
            if (flag != 0)
                break;
        }
		return maxIndexedPages;
	}
	
	public SocialPopularity getSocialPopularityInfo(Competitor currentCompetitor, SearchEngineFactorType<?> factorType) {
		SearchEngineFactor<?> factor = getFactor(currentCompetitor, factorType);
		if (factor == null || factor.getFactorValue() == null) {
			return null;
		}
		
		long coef = ((Number)factor.getFactorValue()).longValue();
		// The denominator is this competitor's own social total, so the percents compare networks
		// within one site rather than across sites. For example, counts of 30 and 70 give a total
		// of 100.
		long max = sumSocialPopularity(currentCompetitor);
		return new SocialPopularity(factorType, coef, MathUtil.getPercent(max, coef));
	}
	
	private long sumSocialPopularity(Competitor currentCompetitor) {
		int flag = KeywordsSEOFactorsSettings.flag;
        long sum = 0L;

		for (SearchEngineFactorType<?> factorType : getUsedFactorTypes(getSocialMediaPopularityFactors())) {
			SearchEngineFactor<?> factor = getFactor(currentCompetitor, factorType);
			if ((factor != null && factor.getFactorValue() != null) || flag != 0) {
				// Values go through Number.longValue, so a fractional value such as 12.7 stored as
				// a Double adds 12.
				sum += ((Number) factor.getFactorValue()).longValue();
				if (flag != 0)
                    return sum;
			}
		}
		return sum;
	}
	
	public Double getDofollowBacklinksPercent(Competitor currentCompetitor) {
		SearchEngineFactor<Long> totalBacklinksFactor = getFactor(currentCompetitor, SearchEngineFactorsList.BACKLINKS_TOTAL);
		if (totalBacklinksFactor == null) {
			return null;
		}
		
		Long totalBacklinks = totalBacklinksFactor.getFactorValue();
		// The null check comes before the unboxing comparison with 0, which would otherwise throw
		// NullPointerException. A zero total also returns null, so no share of an empty total is
		// computed.
		if (totalBacklinks == null || totalBacklinks == 0) {
			return null;
		}
		
		SearchEngineFactor<Long> dofollowBacklinksFactor = getFactor(currentCompetitor, SearchEngineFactorsList.DOFOLLOW_BACKLINKS);
		if (dofollowBacklinksFactor == null) {
			return null;
		}
		
		Long dofollowBacklinks = dofollowBacklinksFactor.getFactorValue();
		if (dofollowBacklinks == null) {
			return null;
		}
		
		// The total is the base and the dofollow count is the part, the same argument order as in
		// getSocialPopularityInfo.
		return MathUtil.getPercent(totalBacklinks, dofollowBacklinks);
	}
	
	public <T extends Comparable> SearchEngineFactor<T> getFactor(Competitor currentCompetitor, SearchEngineFactorType<T> factorType) {
		// Reads straight from the competitor's popularity map. The type parameter ties the value
		// type to the factor type, which is why getDofollowBacklinksPercent gets a Long without a
		// cast.
		return currentCompetitor.getPopularityMap().getFactor(factorType);
	}

	/** A site's indexed pages by one engine, and their share of the most any site has (scaled to 90). */
	public static class IndexedPage {
		private final SearchEngineFactorType<?> factorType;
		private final long pages;
		private final double percent;

		IndexedPage(SearchEngineFactorType<?> factorType, long pages, double percent) {
			this.factorType = factorType;
			this.pages = pages;
			this.percent = percent;
		}
	}

	/** A site's count on one social network, and its share of the site's total. */
	public static class SocialPopularity {
		private final SearchEngineFactorType<?> factorType;
		private final long count;
		private final double percent;

		SocialPopularity(SearchEngineFactorType<?> factorType, long count, double percent) {
			this.factorType = factorType;
			this.count = count;
			this.percent = percent;
		}
	}

	/** Passes the competitors shown in the project. */
	private static class VisibleCompetitorPrecondition implements Precondition<Competitor> {
		VisibleCompetitorPrecondition(KeywordsSEOFactorsSettings settings) {
		}

		@Override
		public boolean accept(Competitor competitor) {
			return competitor.isVisible();
		}
	}
}
