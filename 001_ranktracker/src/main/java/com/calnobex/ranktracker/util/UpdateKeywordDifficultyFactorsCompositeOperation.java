/*
 * Fills keyword-difficulty factors on a list of page records by querying a link-data service in
 * batches. The constructor cuts the records into chunks of at most 100. For each chunk it creates
 * three sub-operations: referring-site counts at page level, referring-site counts at host level,
 * and in-link ranks. Each sub-operation first checks the live plan, then sends one request
 * carrying its chunk's URLs in Unicode form. It indexes the reply by URL and writes the matching
 * values back into the same record objects. All three kinds share those records, but each kind
 * calls different setters, so they never overwrite one another's fields.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.inlink.InLinkRank;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankResponse;
import com.calnobex.commons.io.blex.api.metrics.Metrics;
import com.calnobex.commons.io.blex.api.metrics.MetricsRequest;
import com.calnobex.commons.io.blex.api.metrics.MetricsResponse;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateKeywordDifficultyFactorsCompositeOperation extends ConcurrentCompositeOperation {

  private static final Logger LOG = LoggerFactory.getLogger(UpdateKeywordDifficultyFactorsCompositeOperation.class);

  /**
   * Upper bound on URLs per service request; for example, 250 records give chunks of 100, 100 and
   * 50, which makes nine sub-operations in total.
   */
  private static final int MAX_URLS_PER_REQUEST = 100;

  public UpdateKeywordDifficultyFactorsCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
                                                          ServerRequestInfo serverRequestInfo, TokenHolder blexTokenHolder,
                                                          List<PageDifficultyDataImpl> pageDifficultyData) {
    super(new RankTrackerStringKey("operation.updateKeywordDifficultyFactors.name"));

    // Guava's partition returns consecutive sublist views of the input, and each chunk is handed
    // to three sub-operations. An empty input yields no chunks and so adds no sub-operations.
    List<List<PageDifficultyDataImpl>> splitted = Lists.partition(pageDifficultyData, MAX_URLS_PER_REQUEST);


    // Page-level mode: the service counts sites linking to each exact URL.
    List<Operation> sitesLinkingToPageOperations = splitted.stream().map(list -> new SitesLinkingOperation(connectionSettings, livePlanProvider,
        serverRequestInfo, blexTokenHolder, Mode.URL, list)).collect(Collectors.toList());

    // Same URLs as the page-level operations, but in host mode, so the counts are for each URL's
    // domain.
    List<Operation> sitesLinkingToDomainOperations = splitted.stream().map(list -> new SitesLinkingOperation(connectionSettings, livePlanProvider,
        serverRequestInfo, blexTokenHolder, Mode.HOST, list)).collect(Collectors.toList());

    List<Operation> inLinkRankOperations = splitted.stream().map(list -> new InLinkRankOperation(connectionSettings, livePlanProvider,
        serverRequestInfo, blexTokenHolder, list)).collect(Collectors.toList());


    // The three groups are added in this order, and each group lists its chunks in input order.
    addSubOperations(sitesLinkingToPageOperations);
    addSubOperations(sitesLinkingToDomainOperations);
    addSubOperations(inLinkRankOperations);
  }

  /**
   * Fetches domain and page rank for one chunk and stores them on its records.
   */
  private static class InLinkRankOperation extends IndeterminateOperation {
    private final IProxifiedConnectionSettings connectionSettings;
    private final LivePlanProvider livePlanProvider;
    private final ServerRequestInfo serverRequestInfo;
    private final TokenHolder blexTokenHolder;
    private final List<PageDifficultyDataImpl> pageDifficultyDataList;


    private InLinkRankOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, ServerRequestInfo serverRequestInfo,
                                TokenHolder blexTokenHolder, List<PageDifficultyDataImpl> pageDifficultyDataList) {
      super(new RankTrackerStringKey("operation.updateFactors.name"));
      this.connectionSettings = connectionSettings;
      this.livePlanProvider = livePlanProvider;
      this.serverRequestInfo = serverRequestInfo;
      this.blexTokenHolder = blexTokenHolder;
      this.pageDifficultyDataList = pageDifficultyDataList;
    }

    @Override
    protected void execute() throws Exception {
      // The plan is checked before any network work, so an expired plan fails this sub-operation
      // with KeyExpiredException and no request is sent.
      if (livePlanProvider.isLivePlanExpired()) {
        throw new KeyExpiredException();
      }

      // The Unicode string form is also used later as the lookup key, so results are matched only
      // when the service's getUrl returns exactly this string.
      List<String> urls = pageDifficultyDataList.stream()
          .map(PageDifficultyDataImpl::getPageUrl)
          .map(UnicodeURL::toUnicodeString)
          .collect(Collectors.toList());

      // Each run builds its own cached reader and client, so sub-operations share only the
      // settings and token holder passed in.
      PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader();
      BlexClient blexClient = new BlexClientImpl(pageReader, serverRequestInfo, blexTokenHolder);
      InLinkRankResponse dataResponse = blexClient.getInLinkRank(new InLinkRankRequest(urls));
      Map<String, InLinkRank> results = collectResults(dataResponse);

      // A record with no matching entry in the reply keeps its previous rank values, and the miss
      // is only logged as a warning.
      pageDifficultyDataList.forEach(data -> {
        InLinkRank inLinkRank = results.get(data.getPageUrl().toUnicodeString());
        if (inLinkRank != null) {
          data.setBlexDomainRank(inLinkRank.getDomainRank());
          data.setBlexPageRank(inLinkRank.getPageRank());
        } else {
          LOG.warn("Can't find inLinkRank for " + data.getPageUrl().toUnicodeString());
        }
      });

      log(OperationConstants.DONE_STATUS.getString());
    }

    /**
     * On duplicate URLs in the reply the first entry is kept; without the merge function, toMap
     * would throw IllegalStateException.
     */
    private Map<String, InLinkRank> collectResults(InLinkRankResponse dataResponse) {
      return dataResponse.getRanks().stream()
          .collect(Collectors.toMap(InLinkRank::getUrl, rank -> rank, (r1, r2) -> r1));
    }
  }

  /**
   * Fetches referring-domain counts for one chunk, at page or host level depending on mode.
   */
  private static class SitesLinkingOperation extends IndeterminateOperation {
    private final IProxifiedConnectionSettings connectionSettings;
    private final LivePlanProvider livePlanProvider;
    private final ServerRequestInfo serverRequestInfo;
    private final TokenHolder blexTokenHolder;
    private final List<PageDifficultyDataImpl> pageDifficultyDataList;
    /**
     * Selects both the request scope and which record field receives the count.
     */
    private final Mode mode;


    private SitesLinkingOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, ServerRequestInfo serverRequestInfo,
                                  TokenHolder blexTokenHolder, Mode mode, List<PageDifficultyDataImpl> pageDifficultyDataList) {
      super(new RankTrackerStringKey("operation.updateFactors.name"));
      this.connectionSettings = connectionSettings;
      this.livePlanProvider = livePlanProvider;
      this.serverRequestInfo = serverRequestInfo;
      this.blexTokenHolder = blexTokenHolder;
      this.pageDifficultyDataList = pageDifficultyDataList;
      this.mode = mode;
    }

    @Override
    protected void execute() throws Exception {
      if (livePlanProvider.isLivePlanExpired()) {
        throw new KeyExpiredException();
      }

      List<String> urls = pageDifficultyDataList.stream()
          .map(PageDifficultyDataImpl::getPageUrl)
          .map(UnicodeURL::toUnicodeString)
          .collect(Collectors.toList());

      PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader();
      BlexClient blexClient = new BlexClientImpl(pageReader, serverRequestInfo, blexTokenHolder);
      // One request covers the whole chunk, so a failure here fails the sub-operation for every
      // record in it.
      MetricsResponse dataResponse = blexClient.getMetrics(new MetricsRequest(urls, mode));
      Map<String, Metrics> results = collectResults(dataResponse);


      pageDifficultyDataList.forEach(data -> {
        Metrics metrics = results.get(data.getPageUrl().toUnicodeString());
        if (metrics != null) {
          // The same getRefdomains value goes to the page field in URL mode and to the domain
          // field in HOST mode; any other Mode matches no case and leaves the record unchanged.
          switch (mode) {
            case URL:
              data.setPageReferencesSites(metrics.getRefdomains());
              break;
            case HOST:
              data.setDomainReferencesSites(metrics.getRefdomains());
              break;
          }
        } else {
          // Unmatched records keep their previous counts.
          LOG.warn("Can't find metrics for " + data.getPageUrl().toUnicodeString());
        }
      });

      log(OperationConstants.DONE_STATUS.getString());
    }

    /**
     * As with the ranks, the first entry wins when the reply repeats a URL.
     */
    private Map<String, Metrics> collectResults(MetricsResponse dataResponse) {
      return dataResponse.getMetrics().stream()
          .collect(Collectors.toMap(Metrics::getUrl, metrics -> metrics, (m1, m2) -> m1));
    }
  }
}
