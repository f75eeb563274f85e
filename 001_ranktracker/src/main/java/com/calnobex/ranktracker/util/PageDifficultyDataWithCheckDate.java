/*
 * Adapts the stored page difficulty data to the api PageDifficultyData interface by forwarding
 * every getter to the wrapped object, and adds the date the data was checked.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.io.searchengine.analyzers.SocialNetworkFactorType;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.commons.io.searchengine.analyzers.data.IMozAuthorityResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.api.PageDifficultyData;

import java.util.Date;
import java.util.Map;

/** A page's difficulty data together with the date it was checked. */
public class PageDifficultyDataWithCheckDate implements PageDifficultyData {
	/**
	 * Values are read from this object at call time, not copied; if it is null every getter
	 * throws.
	 */
	private final com.calnobex.ranktracker.data.PageDifficultyData data;
	private final Date updateDate;

	/**
	 * Leaves the check date null, so getUpdateDate then returns null and its callers must allow
	 * for that.
	 */
	public PageDifficultyDataWithCheckDate(com.calnobex.ranktracker.data.PageDifficultyData data) {
		this(data, null);
	}

	public PageDifficultyDataWithCheckDate(com.calnobex.ranktracker.data.PageDifficultyData data, Date updateDate) {
		this.data = data;
		this.updateDate = updateDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	/**
	 * Each override below only forwards; a value missing in the wrapped data comes back null.
	 */
	@Override
	public com.calnobex.ranktracker.data.IPosition getPosition() {
		return data.getPosition();
	}

	@Override
	public UnicodeURL getPageUrl() {
		return data.getPageUrl();
	}

	@Override
	public Integer getPagePR() {
		return data.getPagePR();
	}

	@Override
	public Integer getDomainPR() {
		return data.getDomainPR();
	}

	@Override
	public IMozAuthorityResult getMozAuthorityResult() {
		return data.getMozAuthorityResult();
	}

	@Override
	public Integer getPageReferencesSites() {
		return data.getPageReferencesSites();
	}

	@Override
	public Integer getDomainReferencesSites() {
		return data.getDomainReferencesSites();
	}

	@Override
	public Double getOptimizationRate() {
		return data.getOptimizationRate();
	}

	@Override
	public AlexaPopularityResult getAlexaPopularity() {
		return data.getAlexaPopularity();
	}

	@Override
	public Long getSocialSignals() {
		return data.getSocialSignals();
	}

	@Override
	public Map<SocialNetworkFactorType, Long> getSocialSignalsMap() {
		return data.getSocialSignalsMap();
	}

	@Override
	public Date getDomainAge() {
		return data.getDomainAge();
	}

	/**
	 * The score comes from the wrapped data as is; nothing here computes or caches it.
	 */
	@Override
	public Double getDifficultyScore() {
		return data.getDifficultyScore();
	}
}
