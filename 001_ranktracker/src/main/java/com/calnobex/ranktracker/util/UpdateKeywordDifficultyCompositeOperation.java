/*
 * Computes keyword difficulty data for a set of keywords on one or more search engines by running
 * a tree of concurrent operations. The top operation adds one child per search engine. Every child
 * appends its finished PageDifficultyCollection objects to one shared synchronized list, which
 * getResult and getKeywordPageDifficultyCollectionMap read. Each child first builds, per query, a
 * collection holding the tracked found page and the enabled landing page. On engines the index
 * supports, queries go out in batches, and a per-keyword operation for a query is created only
 * when its batch finishes; on other engines the per-keyword operations are added at once.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.CompositeSearchEngineResultProvider;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.modules.mozapi.data.MozApiKeysSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.api.ILandingPage;
import com.calnobex.ranktracker.data.api.IPosition;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.util.KeywordDifficultyService;
import com.calnobex.ranktracker.data.util.PageDifficultyCollection;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class UpdateKeywordDifficultyCompositeOperation extends ConcurrentCompositeOperation {
  /**
   * Number of queries per index batch. The query list is handed to Util.paginate with this size,
   * and each resulting sub-list becomes one batch operation.
   */
  private static final int BATCH_SIZE = 500;
  /**
   * Shared by all per-engine children and written from their worker threads, so it is a
   * synchronized list. A collection lands here only when its per-keyword operation finishes with
   * no empty blex entries.
   */
  private final List<PageDifficultyCollection> result = Collections.synchronizedList(new ArrayList<>());

  protected UpdateKeywordDifficultyCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                      LivePlanProvider livePlanProvider,
                                                      IKeywordTrackingSettings keywordTrackingSettings,
                                                      SearchEngineResultProvider searchEngineResultProvider,
                                                      TrackedKeywordService keywordService,
                                                      BiConsumer<String, SearchEngineType> operationStatistic,
                                                      List<SearchEngineType> searchEngineTypes,
                                                      List<? extends IKeyword> keywords,
                                                      boolean isWwwAndNonWwwTheSame,
                                                      ServerRequestInfo serverRequestInfo, TokenHolder spsTokenHolder, TokenHolder blexTokenHolder) {
    super(new RankTrackerStringKey("operation.updateKeywordDifficulty.name"));

    // One child per engine, each given the same keyword list and the same result list. An empty
    // engine list leaves the operation with no children and an empty result.
    for(SearchEngineType searchEngineType : searchEngineTypes) {
      addSubOperation(new UpdateKeywordDifficultyBySearchEngineCompositeOperation(
          connectionSettings,
          livePlanProvider,
          keywordTrackingSettings,
          searchEngineResultProvider,
          keywordService,
          operationStatistic,
          keywords,
          searchEngineType,
          result,
          isWwwAndNonWwwTheSame,
          serverRequestInfo,
          spsTokenHolder,
          blexTokenHolder));
    }
  }

  /**
   * The older call: the keywords of a project on one engine, read through the project's own
   * keyword service; unregistered, so no live plan (no link factors). The authority keys are not
   * used any more.
   */
  public UpdateKeywordDifficultyCompositeOperation(List<Keyword> keywords, SearchEngineType searchEngineType, RankTrackerProject project,
                                                   SearchEngineManager searchEngineManager, ISearchEngineSettings searchEngineSettings,
                                                   IProxifiedConnectionSettings connectionSettings, MozApiKeysSettings mozApiKeysSettings) {
    // Delegates with a live plan provider that returns null, a statistic consumer that ignores its
    // calls, and a one-element engine list. The server request info and both token holders are
    // null, and the www flag comes from the project's ignore-WWW setting.
    this(connectionSettings, () -> null, project.getKeywords().getKeywordTrackingSettings(),
        new CompositeSearchEngineResultProvider(connectionSettings, searchEngineManager, new CaptchaSettings(), searchEngineSettings, null, null, () -> null, null, null),
        new TrackedKeywordService(project, null), (query, type) -> {}, Collections.singletonList(searchEngineType), keywords, project.isIgnoreWWW(), null, null, null);
  }

  /** The finished results by keyword (the older call's keywords). */
  public Map<Keyword, PageDifficultyCollection> getKeywordPageDifficultyCollectionMap() {
    // Builds a new map on each call rather than a view. If two collections share a keyword, the
    // one met later in the list wins, and the cast requires every collection's keyword to be a
    // Keyword.
    Map<Keyword, PageDifficultyCollection> map = new HashMap<>();
    // Iterating a Collections.synchronizedList needs the caller to hold its lock; otherwise a
    // child adding a result at the same time could break the forEach.
    synchronized (result) {
      result.forEach(c -> map.put((Keyword) c.getKeyword(), c));
    }
    return map;
  }

  /**
   * Returns the live shared list, not a copy. Callers that iterate it while children may still be
   * running should synchronize on it, as getKeywordPageDifficultyCollectionMap does.
   */
  public List<PageDifficultyCollection> getResult() {
    return result;
  }

  /**
   * Handles one search engine. Its constructor prepares every keyword's collection and then adds
   * either index batch operations or per-keyword difficulty operations as its children.
   */
  private static class UpdateKeywordDifficultyBySearchEngineCompositeOperation extends ConcurrentCompositeOperation {
    private UpdateKeywordDifficultyBySearchEngineCompositeOperation(IProxifiedConnectionSettings connectionSettings,
                                                                    LivePlanProvider livePlanProvider,
                                                                    IKeywordTrackingSettings keywordTrackingSettings,
                                                                    SearchEngineResultProvider searchEngineResultProvider,
                                                                    TrackedKeywordService keywordService,
                                                                    BiConsumer<String, SearchEngineType> operationStatistic,
                                                                    List<? extends IKeyword> keywords,
                                                                    SearchEngineType searchEngineType,
                                                                    List<PageDifficultyCollection> result,
                                                                    boolean isWwwAndNonWwwTheSame,
                                                                    ServerRequestInfo serverRequestInfo,
                                                                    TokenHolder spsTokenHolder,
                                                                    TokenHolder blexTokenHolder) {
      super(new RankTrackerStringKey("operation.updateKeywordDifficultyForSearchEngine.name").withKey("_searchEngine", searchEngineType.getName()));


      // Shared factory for the per-keyword step, used by both branches below. Both paths therefore
      // add the same kind of UpdateKeywordDifficultyOperation, bound to this engine and the shared
      // result list.
      BiConsumer<String, PageDifficultyCollection> addDifficultyOperation = (query, collection) -> addKeywordDifficultyOperation(
          result,
          connectionSettings,
          livePlanProvider,
          serverRequestInfo,
          blexTokenHolder,
          keywordTrackingSettings,
          searchEngineResultProvider,
          searchEngineType,
          collection, query,
          operationStatistic);

      // Built before any child is added, so every batch callback and per-keyword operation finds
      // its query's collection here. Keywords with the same query share one entry, and the later
      // keyword's collection replaces the earlier one.
      Map<String, PageDifficultyCollection> collectionsMap = createPageDifficultyCollectionMap(
          keywordTrackingSettings,
          keywordService,
          keywords,
          searchEngineType,
          isWwwAndNonWwwTheSame);

      // Engines accepted by RankingKeywordsSuggesterSettings get their page data from the index
      // service in batches. For the rest, each keyword goes directly to its own difficulty
      // operation.
      if(isSupportedByIndex(searchEngineType)) {
        // Called with a batch's map from query to page data, and merges each reply into the
        // collection prepared for that query. The lookup finds an entry because the batch only
        // returns keys taken from its own query list, which comes from the same keywords.
        OperationResultAcceptor<Map<String, List<PageDifficultyDataImpl>>> resultConsumer = difficultyDataMap -> difficultyDataMap.forEach((query, pageDifficultyData) -> {
          PageDifficultyCollection collection = collectionsMap.get(query);
          updatePageDifficultyCollectionFromIndex(collection, pageDifficultyData);
        });

        // Batches carry plain query strings rather than keyword objects, so replies and callbacks
        // are matched to collections through collectionsMap by query.
        List<String> keywordList = keywords.stream().map(IKeyword::getQuery).collect(Collectors.toList());
        Util.paginate(keywordList, BATCH_SIZE, subList -> addUpdateKeywordDifficultyFromIndexBatchOperation(
            connectionSettings,
            serverRequestInfo,
            spsTokenHolder,
            searchEngineType,
            collectionsMap,
            resultConsumer,
            subList, addDifficultyOperation));

      } else {
        // Without index support no batch request runs. Each keyword's operation is added
        // immediately, with a collection holding only the tracked found page and the landing page.
        for(IKeyword keyword : keywords) {
          final String query = keyword.getQuery();
          PageDifficultyCollection collection = collectionsMap.get(query);
          addDifficultyOperation.accept(query, collection);
        }
      }
    }

    /**
     * Copies index metrics onto the found page and landing page entries when the index reply lists
     * the same URL, then appends all reply entries. URLs are compared with Objects.equals, so
     * unlike the map-building step the www flag plays no part here. For example, a found page
     * whose exact URL appears in the reply takes that entry's ranks, referring-site counts and
     * score.
     */
    private static void updatePageDifficultyCollectionFromIndex(PageDifficultyCollection pageDifficultyCollection, List<PageDifficultyDataImpl> pageDifficultyData) {
      PageDifficultyDataImpl foundPageDifficulty = pageDifficultyCollection.getFoundPageDifficulty();
      if(foundPageDifficulty != null) {
        pageDifficultyData.stream().filter(d -> Objects.equals(d.getPageUrl(), foundPageDifficulty.getPageUrl()))
            .findAny()
            .ifPresent(d -> updaterDifficultyData(foundPageDifficulty, d));
      }

      PageDifficultyDataImpl landingPageDifficulty = pageDifficultyCollection.getLandingPageDifficulty();
      if(landingPageDifficulty != null) {
        pageDifficultyData.stream().filter(d -> Objects.equals(d.getPageUrl(), landingPageDifficulty.getPageUrl()))
            .findAny()
            .ifPresent(d -> updaterDifficultyData(landingPageDifficulty, d));
      }

      // Added even when they match the found or landing page, so the collection holds the full
      // index list besides the two updated entries.
      pageDifficultyCollection.addAll(pageDifficultyData);
    }

    /**
     * Overwrites only the five link and score fields. The target's URL and position stay as
     * computed from tracking data.
     */
    private static void updaterDifficultyData(PageDifficultyDataImpl foundPageDifficulty, PageDifficultyDataImpl d) {
      foundPageDifficulty.setBlexPageRank(d.getBlexPageRank());
      foundPageDifficulty.setBlexDomainRank(d.getBlexDomainRank());
      foundPageDifficulty.setPageReferencesSites(d.getPageReferencesSites());
      foundPageDifficulty.setDomainReferencesSites(d.getDomainReferencesSites());
      foundPageDifficulty.setDifficultyScore(d.getDifficultyScore());
    }

    private void addUpdateKeywordDifficultyFromIndexBatchOperation(IProxifiedConnectionSettings connectionSettings,
                                                                   ServerRequestInfo serverRequestInfo,
                                                                   TokenHolder spsTokenHolder,
                                                                   @NotNull SearchEngineType searchEngineType,
                                                                   Map<String, PageDifficultyCollection> collectionsMap,
                                                                   OperationResultAcceptor<Map<String, List<PageDifficultyDataImpl>>> resultConsumer,
                                                                   List<String> subList,
                                                                   BiConsumer<String, PageDifficultyCollection> addDifficultyOperation) {
      // The batch calls this callback with each of its queries when it finishes. Only then is the
      // per-keyword operation for that query created and added as a child, so it never starts
      // before its batch has finished.
      addSubOperation(new UpdateKeywordDifficultyFromIndexBatchOperation(connectionSettings,
          serverRequestInfo,
          spsTokenHolder,
          searchEngineType,
          subList,
          resultConsumer,
          query -> {
        PageDifficultyCollection collection = collectionsMap.get(query);
        addDifficultyOperation.accept(query, collection);
      }));
    }

    /**
     * Pairs each keyword's found page and landing page in one collection keyed by query. Either
     * side may be null when the keyword has no tracked URL or no enabled landing page.
     */
    @NotNull
    private static Map<String, PageDifficultyCollection> createPageDifficultyCollectionMap(IKeywordTrackingSettings keywordTrackingSettings, TrackedKeywordService keywordService, List<? extends IKeyword> keywords, SearchEngineType searchEngineType, boolean isWwwAndNonWwwTheSame) {
      Map<String, PageDifficultyCollection> collectionsMap = new HashMap<>();

      for(IKeyword keyword : keywords) {

        PageDifficultyDataImpl foundPageDifficultyData = getFoundPageDifficultyData(keywordService, keyword, searchEngineType);
        PageDifficultyDataImpl landingPageDifficultyData = getLandingPageDifficultyData(keywordTrackingSettings,
            keywordService, keyword, searchEngineType,
            isWwwAndNonWwwTheSame);

        // When both pages exist and point to the same URL, the landing entry is dropped, so that
        // page is kept only once, as the found page. The comparison receives the www flag.
        if(foundPageDifficultyData != null && landingPageDifficultyData != null) {
          if(UnicodeURLUtil.equals(foundPageDifficultyData.getPageUrl(), landingPageDifficultyData.getPageUrl(), isWwwAndNonWwwTheSame)) {
            landingPageDifficultyData = null;
          }
        }

        collectionsMap.put(keyword.getQuery(), new PageDifficultyCollection(keyword, searchEngineType, landingPageDifficultyData, foundPageDifficultyData));
      }

      return collectionsMap;
    }

    /**
     * Adds the per-keyword difficulty operation as a child and publishes its collection into the
     * shared result list from that operation's finish hook.
     */
    private void addKeywordDifficultyOperation(List<PageDifficultyCollection> result,
                                               IProxifiedConnectionSettings connectionSettings,
                                               LivePlanProvider livePlanProvider,
                                               ServerRequestInfo serverRequestInfo,
                                               TokenHolder blexTokenHolder,
                                               IKeywordTrackingSettings keywordTrackingSettings,
                                               SearchEngineResultProvider searchEngineResultProvider,
                                               SearchEngineType searchEngineType,
                                               PageDifficultyCollection collection,
                                               String query,
                                               BiConsumer<String, SearchEngineType> operationStatistic) {
      addSubOperation(new UpdateKeywordDifficultyOperation(connectionSettings,
          livePlanProvider,
          serverRequestInfo,
          blexTokenHolder,
          keywordTrackingSettings,
          searchEngineResultProvider,
          collection,
          searchEngineType,
          query,
          operationStatistic) {
        @Override
        protected void operationFinished() {
          // The parent's finish logic runs first; the collection is checked only afterwards.
          super.operationFinished();
          PageDifficultyCollection pageDifficultyCollection = getPageDifficultyCollection();
          // A collection that still has entries in getEmptyBlex is left out of the result list, so
          // readers of the result only see collections with no such entries.
          if(pageDifficultyCollection.getEmptyBlex().isEmpty()) {
            result.add(pageDifficultyCollection);
          }

        }
      });
    }

    /**
     * The found page is the URL of the keyword's recorded position on this engine. A missing
     * position, or a position without a URL, gives null.
     */
    private static PageDifficultyDataImpl getFoundPageDifficultyData(TrackedKeywordService keywordService, IKeyword keyword, SearchEngineType searchEngineType) {
      IKeywordPosition keywordPosition = keywordService.getPosition(keyword.getId(), searchEngineType);
      UnicodeURL found = keywordPosition != null ? keywordPosition.getUrl() : null;
      return found != null ? new PageDifficultyDataImpl(found, keywordPosition) : null;
    }

    private static PageDifficultyDataImpl getLandingPageDifficultyData(IKeywordTrackingSettings keywordTrackingSettings, TrackedKeywordService keywordService, IKeyword keyword, SearchEngineType searchEngineType, boolean isWwwAndNonWwwTheSame) {
      // The landing page counts only when it exists and is enabled. Its position is then computed
      // by KeywordDifficultyService within the tracking settings' positions limit.
      ILandingPage landingPage = keywordService.getLandingPage(keyword.getId());
      UnicodeURL landing = landingPage != null && landingPage.isEnable() ? landingPage.getUrl() : null;
      if(landing != null) {
        IPosition landingPosition = KeywordDifficultyService.calcLandingPosition(keywordTrackingSettings.getPositionsLimit(), keywordService, keyword, searchEngineType, isWwwAndNonWwwTheSame);
        return new PageDifficultyDataImpl(landing, landingPosition);
      } else {
        return null;
      }

    }

    /**
     * Decides which branch the per-engine constructor takes.
     */
    private static boolean isSupportedByIndex(SearchEngineType searchEngineType) {
      return RankingKeywordsSuggesterSettings.isSupported(searchEngineType);
    }
  }
}
