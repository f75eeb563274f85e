/*
 * Fetches keyword difficulty data for one batch of queries on one search engine from a remote
 * keyword difficulty service. It turns each returned result list into PageDifficultyDataImpl
 * entries. executeAndReturn builds the client, sends all queries in one request, and returns a map
 * from query to entries for the result acceptor given to the base constructor. When the operation
 * finishes, each query of the batch is passed to the runFinished callback.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.api.IPosition;
import com.calnobex.ranktracker.data.util.KeywordDifficultyUtils;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.calnobex.ranktracker.data.util.Position;
import com.belprime.sps.keyworddifficulty.client.KeywordDifficultyClient;
import com.belprime.sps.keyworddifficulty.client.impl.KeywordDifficultyClientImpl;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficulty;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyRequest;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyResponse;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.Result;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.ResultType;
import com.google.common.base.Joiner;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateKeywordDifficultyFromIndexBatchOperation extends IndeterminateOperationWithResult<Map<String, List<PageDifficultyDataImpl>>> {
  private static final Logger LOG = LoggerFactory.getLogger(UpdateKeywordDifficultyFromIndexBatchOperation.class);
  private final TokenHolder spsTokenHolder;
  private final SearchEngineType searchEngineType;
  private final List<String> keywords;
  /**
   * Called once per query, in batch order, from operationFinished.
   */
  private final Consumer<String> runFinished;
  private final IProxifiedConnectionSettings connectionSettings;
  private final ServerRequestInfo serverRequestInfo;

  public UpdateKeywordDifficultyFromIndexBatchOperation(IProxifiedConnectionSettings connectionSettings,
                                                        ServerRequestInfo serverRequestInfo,
                                                        TokenHolder spsTokenHolder,
                                                        SearchEngineType searchEngineType,
                                                        List<String> keywords,
                                                        OperationResultAcceptor<Map<String, List<PageDifficultyDataImpl>>> resultConsumer,
                                                        Consumer<String> runFinished) {
    super(new RankTrackerStringKey("operation.getKeywordDifficulty.name"), resultConsumer);
    this.connectionSettings = connectionSettings;
    this.serverRequestInfo = serverRequestInfo;
    this.spsTokenHolder = spsTokenHolder;
    this.searchEngineType = searchEngineType;
    this.keywords = keywords;
    this.runFinished = runFinished;
  }

  @Override
  protected Map<String, List<PageDifficultyDataImpl>> executeAndReturn() throws Exception {

    // HTTP traffic goes through a page reader made from the connection settings, and the given
    // token holder is wrapped for the client.
    KeywordDifficultyClientImpl.Builder builder = new KeywordDifficultyClientImpl.Builder()
        .httpClient(new PageReaderHttpClient((PageReaderFactory.getInstance(connectionSettings).createPageReader())))
        .tokenHolder(new SpsTokenHolder(spsTokenHolder));

    // With no registration key the client is built from the personal ID; otherwise it uses the
    // registration name and key.
    KeywordDifficultyClient client = StringUtil.isEmpty(serverRequestInfo.getRegKey())
        ? builder.build(serverRequestInfo.getPersonalID())
        : builder.build(serverRequestInfo.getRegName(), serverRequestInfo.getRegKey());

    String searchEngine = getSearchEngine(searchEngineType);

    // All batch queries go out in one request, together with the engine's major type and its
    // country ID.
    KeywordDifficultyResponse keywordDifficultyBatchResponse = client.getKeywordDifficulty(new KeywordDifficultyRequest(searchEngine, searchEngineType.getCountryId(), keywords));
    // Keyed by the keyword string the service returns. If the service lists a keyword twice, the
    // first entry is kept.
    Map<String, KeywordDifficulty> keywordDifficultyMap = keywordDifficultyBatchResponse.getResults()
        .stream()
        .collect(Collectors.toMap(KeywordDifficulty::getKeyword, response -> response, (first, second) -> first));


    // An empty reply yields an empty map rather than null, so no collection receives index data.
    if(keywordDifficultyMap.isEmpty()) {
      return Collections.emptyMap();
    } else {
      Map<String, List<PageDifficultyDataImpl>> results = new HashMap<>();

      // Walked in request order, so the result only holds queries that were asked for.
      for(String keyword : keywords) {
        KeywordDifficulty keywordDifficulty = keywordDifficultyMap.get(keyword);
        // One missing keyword makes the whole batch return null, discarding data already gathered
        // for earlier queries, after logging the engine, country and full query list.
        if(keywordDifficulty == null) {
          LOG.warn("No difficulty response for keyword=\"" + keyword + "\" searchEngine=\"" + searchEngine + "\"  country=\""+ searchEngineType.getCountryId() + "\" keywords=[" + Joiner.on(",").join(keywords) + "]");
          return null;
        } else {

          List<PageDifficultyDataImpl> pageDifficultyData = toPageDifficultyData(keywordDifficulty);
          if(pageDifficultyData == null) {
            continue;
          }

          results.put(keyword, pageDifficultyData);
        }
      }

      return results;
    }
  }

  /**
   * Turns a keyword's result list into entries whose position is the 1-based index in that list;
   * the third result, for example, gets position 3. Results carrying a feature type get Position(i
   * + 1, 1, type) instead, with the type converted by getSearchResultType.
   */
  public static List<PageDifficultyDataImpl> toPageDifficultyData(KeywordDifficulty keywordDifficulty) throws MalformedURLException {
    List<PageDifficultyDataImpl> pageDifficultyData = new ArrayList<>();
    final List<Result> difficultyResults = keywordDifficulty.getResults();

    for(int i = 0; i < difficultyResults.size(); i++) {
      Result result = difficultyResults.get(i);

      UnicodeURL url = UnicodeURLUtil.getURLHttp(result.getUrl());
      final IPosition position;
      if(result.getFeatureType() == null) {
        position = new Position(i + 1);
      } else {
        position = new Position(i + 1, 1, getSearchResultType(result.getFeatureType()));

      }

      PageDifficultyDataImpl difficultyData = new PageDifficultyDataImpl(url, position);
      difficultyData.setBlexPageRank(fixNaRank(result.getInLinkRank()));
      difficultyData.setBlexDomainRank(fixNaRank(result.getDomainInLinkRank()));
      difficultyData.setPageReferencesSites(result.getLinkingDomains());
      difficultyData.setDomainReferencesSites(result.getDomainLinkingDomains());
      // Set last, after the four link fields, since the calculation is given this same object.
      difficultyData.setDifficultyScore(KeywordDifficultyUtils.calculatePageDifficultyScore(difficultyData));
      pageDifficultyData.add(difficultyData);
    }
    return pageDifficultyData;
  }

  /**
   * A rank of 0 becomes -2, while null and any other value pass through unchanged. For example, an
   * inbound rank of 0 is stored as -2, but a rank of 15 stays 15.
   */
  private static Integer fixNaRank(Integer rank) {
    if(rank != null && rank == 0) {
      rank = -2;
    }
    return rank;
  }

  private String getSearchEngine(SearchEngineType searchEngineType) {
    // The request names the engine by its major type, so engines sharing a major type send the
    // same engine string.
    return searchEngineType.getMajorType().getType();
  }

  /**
   * Does not look at the batch result, so every query of the batch is reported in request order.
   * This includes queries the service returned nothing for.
   */
  protected void operationFinished() {
    for(String keyword : keywords) {
      runFinished.accept(keyword);
    }
  }

  /**
   * Maps the service's feature types onto the SearchResultType constants of the same name. Null
   * maps to null, and any other constant throws IllegalArgumentException, which escapes
   * toPageDifficultyData.
   */
  public static SearchResultType getSearchResultType(ResultType featureType) {
    if(featureType == null) {
      return null;
    }

    switch (featureType) {
      case FEATURED_SNIPPET:
        return SearchResultType.FEATURED_SNIPPET;
      case LOCAL_PACK:
        return SearchResultType.LOCAL_PACK;
      case IMAGES:
        return SearchResultType.IMAGES;
      case NEWS:
        return SearchResultType.NEWS;
      case VIDEOS:
        return SearchResultType.VIDEOS;
      case VIDEOS_NOT_UNIVERSAL:
        return SearchResultType.VIDEOS_NOT_UNIVERSAL;
      case SITE_LINKS:
        return SearchResultType.SITE_LINKS;
      case THUMBNAIL:
        return SearchResultType.THUMBNAIL;
      case REVIEWS:
        return SearchResultType.REVIEWS;
      case TWEET_BOX:
        return SearchResultType.TWEET_BOX;
      case KNOWLEDGE_PANEL:
        return SearchResultType.KNOWLEDGE_PANEL;
      case PEOPLE_ALSO_ASK:
        return SearchResultType.PEOPLE_ALSO_ASK;
      case ANSWERS:
        return SearchResultType.ANSWERS;
      case ADS_TOP:
        return SearchResultType.ADS_TOP;
      case ADS_BOTTOM:
        return SearchResultType.ADS_BOTTOM;
      case SHOPPING:
        return SearchResultType.SHOPPING;
      // Reached by any ResultType constant not listed above.
      default:
        throw new IllegalArgumentException("Unsupported search result type " + featureType);
    }
  }
}
