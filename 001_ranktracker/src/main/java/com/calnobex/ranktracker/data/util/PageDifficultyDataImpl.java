/*
 * Serializable holder of one SERP page's URL, its position and the link factors a difficulty score
 * is built from. Setters fill the two ranks, the two referring-site counts and the score after
 * construction; until then they are null. The factors this type does not carry (authority,
 * optimization rate, popularity, social signals, domain age) always return null.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.io.searchengine.analyzers.SocialNetworkFactorType;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.commons.io.searchengine.analyzers.data.IMozAuthorityResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.IPosition;
import com.calnobex.ranktracker.data.api.PageDifficultyData;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/** One result page of a checked SERP with the link data its difficulty score is made of. */
public class PageDifficultyDataImpl implements PageDifficultyData, Serializable {
	private static final long serialVersionUID = 1L;
	private final UnicodeURL pageUrl;
	/**
	 * Kept as plain ints rather than the IPosition passed in; getPosition builds a fresh Position
	 * from them on each call.
	 */
	private final int position;
	private final int subPosition;
	private Integer blexPageRank;
	private Integer blexDomainRank;
	private Integer pageReferencesSites;
	private Integer domainReferencesSites;
	/**
	 * Null until set; KeywordDifficultyService leaves pages with a null score out of its mean.
	 */
	private Double difficultyScore;

	public PageDifficultyDataImpl(UnicodeURL pageUrl, IPosition position) {
		this.pageUrl = pageUrl;
		// A null position is stored as 0 and 0.
		this.position = position == null ? 0 : position.getPosition();
		this.subPosition = position == null ? 0 : position.getSubPosition();
	}

	@Override
	public IPosition getPosition() {
		// The result type is not stored, so the returned position always has a null result type.
		return new Position(position, subPosition, null);
	}

	@Override
	public UnicodeURL getPageUrl() {
		return pageUrl;
	}

	@Override
	public Integer getPagePR() {
		// getPagePR and getBlexPageRank both read blexPageRank, so a value set through
		// setBlexPageRank shows through either.
		return blexPageRank;
	}

	public Integer getBlexPageRank() {
		return blexPageRank;
	}

	public void setBlexPageRank(Integer blexPageRank) {
		this.blexPageRank = blexPageRank;
	}

	@Override
	public Integer getDomainPR() {
		return blexDomainRank;
	}

	public Integer getBlexDomainRank() {
		return blexDomainRank;
	}

	public void setBlexDomainRank(Integer blexDomainRank) {
		this.blexDomainRank = blexDomainRank;
	}

	@Override
	public Integer getPageReferencesSites() {
		return pageReferencesSites;
	}

	public void setPageReferencesSites(Integer pageReferencesSites) {
		this.pageReferencesSites = pageReferencesSites;
	}

	@Override
	public Integer getDomainReferencesSites() {
		return domainReferencesSites;
	}

	public void setDomainReferencesSites(Integer domainReferencesSites) {
		this.domainReferencesSites = domainReferencesSites;
	}

	@Override
	public Double getDifficultyScore() {
		return difficultyScore;
	}

	public void setDifficultyScore(Double difficultyScore) {
		this.difficultyScore = difficultyScore;
	}

	@Override
	public IMozAuthorityResult getMozAuthorityResult() {
		return null;
	}

	@Override
	public Double getOptimizationRate() {
		return null;
	}

	@Override
	public AlexaPopularityResult getAlexaPopularity() {
		return null;
	}

	@Override
	public Long getSocialSignals() {
		return null;
	}

	@Override
	public Map<SocialNetworkFactorType, Long> getSocialSignalsMap() {
		return null;
	}

	@Override
	public Date getDomainAge() {
		return null;
	}
}
