/*
 * Estimates the search traffic a keyword sends to pages, based on its ranking positions, and
 * scores how visible those rankings are. Each position gets a click share by rank. That share is
 * multiplied by the engine's traffic weight, split by countRelatedEngines among related engines in
 * the same set, and by the country's local monthly searches, then divided by the country's Google
 * weight. getCalculatedPagesVisits totals this per URL across a keyword list, and
 * getCalculatedKeywordVisitsSum totals it per keyword across engines.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.io.searchengine.SearchEngineWeight;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeywordsUtil
{
  /**
   * A position p of 30 or better scores 31 minus p, so rank 1 gives 30 and rank 30 gives 1.
   */
  public static final int EMPTY_VISIBILITY = 31;
  /**
   * Click shares for ranks 1 to 20, indexed by rank minus one.
   */
  private static double[] positionWeights = {
      0.325,
      0.176,
      0.114,
      0.081,
      0.061,
      0.044,
      0.035,
      0.031,
      0.024,
      0.026,
      0.017,
      0.0092,
      0.006,
      0.0042,
      0.0032,
      0.0023,
      0.0018,
      0.0016,
      0.0014,
      0.0013
  };

  /**
   * Collects the non-null URLs from every position on every given engine, with duplicates dropped
   * and first-seen order kept.
   */
  public static Set<UnicodeURL> getKeywordFoundUrls(Keyword keyword, Iterable<SearchEngineType> searchEngineTypes)
  {
    Set<UnicodeURL> keywordUrls = new LinkedHashSet<UnicodeURL>();
    for (SearchEngineType searchEngineType : searchEngineTypes)
    {
      KeywordPosition keywordPosition = keyword.getPosition(searchEngineType);

      if (keywordPosition != null)
      {
        for (IKeywordPosition kp : keywordPosition.getPositions())
        {
          UnicodeURL url = kp.getUrl();
          if (url != null)
            keywordUrls.add(url);
        }
      }
    }
    return keywordUrls;
  }

  /**
   * Returns one total per found URL, in getKeywordFoundUrls order, summing that URL's estimated
   * visits from every keyword in the list.
   */
  public static Collection<Long> getCalculatedPagesVisits(Keyword keyword, Iterable<SearchEngineType> searchEngineTypes, KeywordsList keywords)
  {
    Set<UnicodeURL> keywordUrls = getKeywordFoundUrls(keyword, searchEngineTypes);
    Map<UnicodeURL, Long> totalUrlVisits = new LinkedHashMap<UnicodeURL, Long>();

    for (UnicodeURL url : keywordUrls)
      totalUrlVisits.put(url, 0L);

    for (Keyword keyword1 : keywords)
      for (UnicodeURL url : keywordUrls)
      {
        Long visits = getUrlVisits(url, keyword1, searchEngineTypes);
        // The -2 marker turns this URL's total into null, and the null check below keeps it null
        // for all later keywords, so one keyword without search data makes the whole total
        // unknown.
        if(visits == -2)
          totalUrlVisits.put(url, null);
        else
        {
          Long l = totalUrlVisits.get(url);
          if(l != null)
            totalUrlVisits.put(url, l + visits);
        }
      }

    return totalUrlVisits.values();
  }

  /**
   * Example: rank 1 weight 0.325, engine weight 0.6 split over 2 related engines gives 0.3, and
   * 1000 local searches with Google weight 0.8 give 0.325*0.3*1000/0.8 = 121.875, rounded once at
   * the end to 122. Returns -2 if url is found on an engine whose country has no search count.
   */
  private static Long getUrlVisits(UnicodeURL url, Keyword keyword, Iterable<SearchEngineType> searchEngineTypes)
  {
    double visitsFromAllEngines = 0;

    for (SearchEngineType searchEngineType : searchEngineTypes)
    {
      KeywordPosition keywordPosition = keyword.getPosition(searchEngineType);

      if (keywordPosition == null)
        continue;

      // An engine whose position record has no URL of its own is skipped without looking at its
      // individual positions.
      if (keywordPosition.getUrl() == null)
        continue;

      int visitedEnginesCount = countRelatedEngines(searchEngineType, searchEngineTypes);
      double darkRoomVisits = SearchEngineWeight.getSearchEngineWeight(searchEngineType) / visitedEnginesCount;
      double googleVisits = SearchEngineWeight.getGoogleWeight(searchEngineType.getCountryId());
      double visitsFromEngine = 0;
      Long localSrchs = getLocalMonthlySearches(keyword, searchEngineType);

      for (IKeywordPosition kp : keywordPosition.getPositions())
      {
        UnicodeURL kpUrl = kp.getUrl();
        if (kpUrl == null)
          continue;

        if (kpUrl.equals(url))
        {
          // -2 marks a keyword without local monthly searches data
          if (localSrchs == null)
            return -2l;
          
          visitsFromEngine += getPositionWeight(kp.getPosition()) * darkRoomVisits * localSrchs / googleVisits;
        }
      }

      visitsFromAllEngines += visitsFromEngine;
    }

    return Math.round(visitsFromAllEngines);
  }

  /**
   * Looks up the PageVisits record for each found URL and keeps whatever getPageVisit returns, in
   * URL order.
   */
  public static Collection<PageVisits> getPageVisits(Keyword keyword, Iterable<SearchEngineType> searchEngineTypes,
                                                     PageVisitsList pageVisitsList)
  {
    List<PageVisits> pageVisits = new ArrayList<PageVisits>();
    Set<UnicodeURL> keywordFoundUrls = getKeywordFoundUrls(keyword, searchEngineTypes);
    for (UnicodeURL url : keywordFoundUrls)
    {
      PageVisits pageVisits1 = pageVisitsList.getPageVisit(url);
      pageVisits.add(pageVisits1);
    }
    return pageVisits;
  }

  /**
   * Rounds per engine, and returns null as soon as one engine lacks a search count or a position
   * record, discarding what earlier engines added.
   */
  public static Long getCalculatedKeywordVisitsSum(Keyword keyword, Iterable<SearchEngineType> searchEngineTypes)
  {
    long totalVisits = 0;

    for (SearchEngineType searchEngineType : searchEngineTypes)
    {
      int visitedEnginesCount = countRelatedEngines(searchEngineType, searchEngineTypes);

      Long localSrchs = getLocalMonthlySearches(keyword, searchEngineType);
      if (localSrchs == null)
        return null;

      KeywordPosition keywordPosition = keyword.getPosition(searchEngineType);

      if (keywordPosition == null)
        return null;

      totalVisits += calculateEngineVisits(searchEngineType, keywordPosition, localSrchs, visitedEnginesCount);
    }

    return totalVisits;
  }

  /**
   * Counts the engine itself plus each other engine in the set that is its parent, shares its
   * non-null parent, or is its child, compared by identity. Example: a parent P with children A
   * and B, all in the set, gives 3 for each of them.
   */
  private static int countRelatedEngines(SearchEngineType searchEngineType, Iterable<SearchEngineType> searchEngineTypes)
  {
    int relatedEnginesCount = 1;
    SearchEngineType parentSearchEngineType = searchEngineType.getParentType();
    for (SearchEngineType engine : searchEngineTypes)
    {
      if (searchEngineType != engine)
      {
        if (engine == parentSearchEngineType ||
            (parentSearchEngineType != null &&
             parentSearchEngineType == engine.getParentType()) ||
             searchEngineType == engine.getParentType())
          relatedEnginesCount++;
      }
    }
    return relatedEnginesCount;
  }

  /**
   * Covers every position on the engine, whatever its URL; each rank weight multiplies the same
   * factor.
   */
  private static long calculateEngineVisits(SearchEngineType searchEngineType, KeywordPosition keywordPosition,
                                            Long localSrchs, int visitedEnginesCount)
  {
    double darkRoomVisits = SearchEngineWeight.getSearchEngineWeight(searchEngineType) / visitedEnginesCount;
    double googleDomainVisits = SearchEngineWeight.getGoogleWeight(searchEngineType.getCountryId());
    double visitsSum = 0;

    double weightFromAllEngines = darkRoomVisits * localSrchs / googleDomainVisits;
    for (IKeywordPosition pos : keywordPosition.getPositions())
    {
      double posVisits = getPositionWeight(pos.getPosition()) * weightFromAllEngines;
      
      visitsSum += posVisits;
    }
    return Math.round(visitsSum);
  }


  /**
   * Looks up by country id, so engines of one country share one count; null means there is no
   * data.
   */
  private static Long getLocalMonthlySearches(Keyword keyword, SearchEngineType searchEngineType)
  {
    return keyword.getLocalMonthlySearchesMap().get(searchEngineType.getCountryId());
  }

  /**
   * Bands beyond the table: 0.0011 for ranks 21-30, 0.0004 for 31-40, 0.0002 for 41-60, 0.0001 for
   * 61-100, and 0 beyond that. Ranks must start at 1.
   */
  private static double getPositionWeight(int position)
  {
    if (position < (positionWeights.length+1))
      return positionWeights[position - 1];
    if ((20 < position) && (position < 31))
      return 0.0011;
    if ((30 < position) && (position < 41))
      return 0.0004;
    if ((40 < position) && (position < 61))
      return 0.0002;
    if ((60 < position) && (position < 101))
      return 0.0001;
    return 0.0;
  }

  /**
   * Gives the percentage of the best possible score of 30 per checked keyword. Example: positions
   * 1 and 31 over 2 keywords score 30 + 0, and 100*30/60 = 50.
   */
  public static double getVisibility(Collection<Integer> checkedPositions, int checkedKeywordsCount)
  {
    return 100 * getTotalVisibilityScore(checkedPositions) / (30 * checkedKeywordsCount);
  }

  private static int getTotalVisibilityScore(Collection<Integer> checkedPositions)
  {
    int totalScore = 0;
    for (Integer position : checkedPositions)
      totalScore += getVisibilityScore(position);

    return totalScore;
  }

  public static int getVisibilityScore(int position)
  {
    return position > 30 ? 0 : EMPTY_VISIBILITY - position;
  }

  /** The visits counted for one page. */
  public static class PageVisits extends RecordBean
  {
    private static final URLValueField<PageVisits> URL_FIELD = new URLValueField<PageVisits>("url", PageVisits.class);

    public PageVisits(Database database, Identifier identifier)
    {
      super(database, identifier);
    }

    public UnicodeURL getUrl()
    {
      return get(URL_FIELD);
    }
  }
}
