/*
 * Answers the competitor factor widgets' questions about the project's site and its competitors'
 * sites by reading the factor values each site's popularity map holds. Each per-site getter takes
 * a competitor, and null stands for the project; the no-argument forms pass null. site picks the
 * map, value reads a factor's raw value, and getLong and getInteger convert that value when it is
 * a number, so a factor that is absent or of another type gives null. The only state is the
 * project map and the competitor list, both fixed at construction.
 */
package com.calnobex.ranktracker.modules.report.service.project;

import com.calnobex.commons.application.modules.factors.data.DomainStrengthUtil;
import com.calnobex.commons.application.modules.io.searchengine.data.api.IPopularityMap;
import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;
import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.commons.io.searchengine.analyzers.data.SiteLoadTime;
import com.calnobex.commons.io.utils.ip.data.IP;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsBacklinkFactorsService;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsCatalogListingFactorsService;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsDomainInfoService;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsExternalDomainFactorsService;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsIndexingInSearchEnginesService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The domain factors of the project's site and of its competitors' sites in the report, for the competitor factor
 * widgets: the values the project keeps for each site; null where a factor has none (never measured, or the data
 * service refused), or where the project keeps no such factor at all.
 */
public class DomainFactorsProjectWidgetService implements CompetitorsDomainInfoService<ICompetitor>, CompetitorsExternalDomainFactorsService<ICompetitor>,
		CompetitorsBacklinkFactorsService<ICompetitor>, CompetitorsCatalogListingFactorsService<ICompetitor>, CompetitorsIndexingInSearchEnginesService<ICompetitor> {

	/**
	 * The project's own factor values, used whenever the competitor argument is null.
	 */
	private final IPopularityMap project;
	/**
	 * Returned as given by getCompetitors; getIndexedPercent walks it when competitors are
	 * included.
	 */
	private final List<ICompetitor> competitors;

	public DomainFactorsProjectWidgetService(IPopularityMap project, List<ICompetitor> competitors) {
		this.project = project;
		this.competitors = competitors;
	}

	@Override
	public List<ICompetitor> getCompetitors() {
		return competitors;
	}

	/** The competitor's values; the project's for null. */
	private IPopularityMap site(ICompetitor competitor) {
		return competitor == null ? project : competitor.getPopularityMap();
	}

	/**
	 * Null when the site keeps no entry for the factor; otherwise the entry's stored value, of
	 * whatever type it has.
	 */
	private static Object value(IPopularityMap site, SearchEngineFactorType<?> factor) {
		ISearchEngineFactor<Object> value = site.getFactor(factor);
		return value == null ? null : value.getFactorValue();
	}

	private Long getLong(SearchEngineFactorType<?> factor, ICompetitor competitor) {
		// Any Number is narrowed with longValue, so a fraction is dropped (4.7 becomes 4); a value
		// that is missing or not a number gives null.
		return value(site(competitor), factor) instanceof Number number ? number.longValue() : null;
	}

	private Integer getInteger(SearchEngineFactorType<?> factor, ICompetitor competitor) {
		// Narrowing with intValue keeps only the low 32 bits, so a value beyond the int range
		// wraps.
		Long value = getLong(factor, competitor);
		return value == null ? null : value.intValue();
	}

	@Override
	public IP getIP() {
		return getIP(null);
	}

	@Override
	public IP getIP(ICompetitor competitor) {
		return null;
	}

	@Override
	public Date getAge() {
		return getAge(null);
	}

	@Override
	public Date getAge(ICompetitor competitor) {
		return null;
	}

	@Override
	public SiteLoadTime getLoadTime(ICompetitor competitor) {
		return null;
	}

	@Override
	public Integer getBlexDomainRank() {
		// Read only for the project; this type has no per-competitor form of this getter.
		return getInteger(SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK, null);
	}

	@Override
	public Double getDomainStrength() {
		return getDomainStrength(null);
	}

	@Override
	public Double getDomainStrength(ICompetitor competitor) {
		double strength = DomainStrengthUtil.getStrength(site(competitor));
		// A negative strength is returned as null; zero and above pass through.
		return strength < 0 ? null : strength;
	}

	/** Domain strength runs from 0 to 10. */
	@Override
	public int getDomainStrengthPercent(Double domainStrength) {
		// Scales the strength to a percent: 7.46 gives 74.6, which rounds to 75. The argument must
		// be non-null, since it is unboxed.
		return (int) Math.round(domainStrength * 10);
	}

	@Override
	public Double getDomainAuthority() {
		return getDomainAuthority(null);
	}

	@Override
	public Double getDomainAuthority(ICompetitor competitor) {
		// The authority factor is read as a whole number and widened to double, so 42 gives 42.0.
		Long authority = getLong(SearchEngineFactorsListImpl.MOZ_AUTHORITY_FACTOR_TYPE, competitor);
		return authority == null ? null : authority.doubleValue();
	}

	@Override
	public int getDomainAuthorityPercent(Double domainAuthority) {
		// Taken as a percent as it stands and only rounded: 42.5 gives 43 and 42.4 gives 42. The
		// argument must be non-null.
		return (int) Math.round(domainAuthority);
	}

	@Override
	public Integer getGooglePR() {
		return getGooglePR(null);
	}

	@Override
	public Integer getGooglePR(ICompetitor competitor) {
		return getInteger(SearchEngineFactorsListImpl.DOMAIN_GOOGLE_PR, competitor);
	}

	@Override
	public Integer getYandexCY() {
		return getYandexCY(null);
	}

	@Override
	public Integer getYandexCY(ICompetitor competitor) {
		return null;
	}

	@Override
	public AlexaPopularityResult getAlexaPopularityResult() {
		return getAlexaPopularityResult(null);
	}

	@Override
	public AlexaPopularityResult getAlexaPopularityResult(ICompetitor competitor) {
		return null;
	}

	@Override
	public Long getGooglePopularity() {
		return getGooglePopularity(null);
	}

	@Override
	public Long getGooglePopularity(ICompetitor competitor) {
		return null;
	}

	@Override
	public Long getCompeteTraffic() {
		return getCompeteTraffic(null);
	}

	@Override
	public Long getCompeteTraffic(ICompetitor competitor) {
		return null;
	}

	@Override
	public Long getCompeteRank() {
		return getCompeteRank(null);
	}

	@Override
	public Long getCompeteRank(ICompetitor competitor) {
		return null;
	}

	@Override
	public Long getBacklinks() {
		return getBacklinks(null);
	}

	@Override
	public Long getBacklinks(ICompetitor competitor) {
		return getLong(SearchEngineFactorsListImpl.BACKLINKS_TOTAL, competitor);
	}

	@Override
	public ValuePercent getDofollowValuePercent() {
		Double percent = getDofollowBacklinksPercent(null);
		// The percent is computed first, so a missing total, a missing dofollow count or zero
		// backlinks yields null before the ValuePercent is built from the dofollow count.
		return percent == null ? null : new ValuePercent(getLong(SearchEngineFactorsListImpl.DOFOLLOW_BACKLINKS, null), percent);
	}

	/** The dofollow backlinks' share of all backlinks; null unless both were measured. */
	@Override
	public Double getDofollowBacklinksPercent(ICompetitor competitor) {
		Long backlinks = getBacklinks(competitor);
		Long dofollow = getLong(SearchEngineFactorsListImpl.DOFOLLOW_BACKLINKS, competitor);
		// Zero total backlinks counts as no data, which keeps the division from dividing by zero;
		// 30 dofollow out of 120 backlinks gives 25.0.
		return backlinks == null || dofollow == null || backlinks == 0 ? null : dofollow * 100.0 / backlinks;
	}

	@Override
	public Long getBacklinkDomains() {
		return getBacklinkDomains(null);
	}

	@Override
	public Long getBacklinkDomains(ICompetitor competitor) {
		return null;
	}

	@Override
	public Long getIPs() {
		return getIPs(null);
	}

	@Override
	public Long getIPs(ICompetitor competitor) {
		return null;
	}

	@Override
	public Long getCBlocks() {
		return getCBlocks(null);
	}

	@Override
	public Long getCBlocks(ICompetitor competitor) {
		return null;
	}

	@Override
	public Boolean isCatalogListing(SearchEngineFactorType<Boolean> factorType) {
		return isCatalogListing(factorType, null);
	}

	@Override
	public Boolean isCatalogListing(SearchEngineFactorType<Boolean> factorType, ICompetitor competitor) {
		// A value that is absent or stored as anything other than a Boolean reads as null, not
		// false.
		return value(site(competitor), factorType) instanceof Boolean listed ? listed : null;
	}

	@Override
	public Long getIndexedPages(SearchEngineFactorType<Long> factor) {
		return getIndexedPages(factor, null);
	}

	@Override
	public Long getIndexedPages(SearchEngineFactorType<Long> factor, ICompetitor competitor) {
		return getLong(factor, competitor);
	}

	@Override
	public double getIndexedPercent(long pages, List<SearchEngineFactorType<Long>> selectedFactors) {
		return getIndexedPercent(pages, selectedFactors, false);
	}

	@Override
	public double getIndexedPercent(long pages, List<SearchEngineFactorType<Long>> selectedFactors, boolean withCompetitors) {
		List<ICompetitor> sites = new ArrayList<>();
		// Null stands for the project, so the project's site is always checked first, and
		// competitors follow only when withCompetitors is set.
		sites.add(null);
		if (withCompetitors) {
			sites.addAll(competitors);
		}
		long most = 0;
		for (ICompetitor site : sites) {
			for (SearchEngineFactorType<Long> factor : selectedFactors) {
				Long indexed = getIndexedPages(factor, site);
				// Tracks the largest indexed count over every chosen factor of every chosen site,
				// counting a missing count as zero.
				most = Math.max(most, indexed == null ? 0 : indexed);
			}
		}
		// Gives the page count as a share of that largest count: 50 pages against a largest count
		// of 200 gives 25.0. When nothing was measured the result is 0, not a division by zero.
		return most == 0 ? 0 : pages * 100.0 / most;
	}
}
