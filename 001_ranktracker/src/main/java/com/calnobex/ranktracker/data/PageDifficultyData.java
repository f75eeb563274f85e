/*
 * Exposes, for one checked result page, its position, its URL and metrics such as page and domain
 * ratings, referring sites, authority and popularity results, social signals, domain age,
 * optimization rate and a difficulty score.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.io.searchengine.analyzers.SocialNetworkFactorType;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.commons.io.searchengine.analyzers.data.IMozAuthorityResult;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;
import java.util.Map;

public interface PageDifficultyData
{
  /**
   * Sentinels for int, long and double metrics that have not been checked yet; callers compare
   * against these rather than zero.
   */
  public static final int NOT_YET_CHECKED_INT = Integer.MIN_VALUE;
  public static final long NOT_YET_CHECKED_LONG = Long.MIN_VALUE;
  public static final double NOT_YET_CHECKED_DOUBLE = Double.MIN_VALUE;
  
  IPosition getPosition();
  
  UnicodeURL getPageUrl();
  
  /**
   * The boxed return types here and below allow a metric to be null.
   */
  Integer getPagePR();
  
  Integer getDomainPR();
  
  IMozAuthorityResult getMozAuthorityResult();
  
  Integer getPageReferencesSites();
  
  Integer getDomainReferencesSites();
  
  Double getOptimizationRate();
  
  AlexaPopularityResult getAlexaPopularity();
  
  Long getSocialSignals();
  
  Map<SocialNetworkFactorType, Long> getSocialSignalsMap();
  
  Date getDomainAge();
  
  Double getDifficultyScore();
}
