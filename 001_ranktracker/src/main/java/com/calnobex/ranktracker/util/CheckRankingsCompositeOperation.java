/*
 * Checks keyword rankings across search engines as a two-level concurrent tree: one child
 * operation per keyword, each with one leaf per supported engine. Each leaf runs a
 * PositionAnalyzer, optionally gated by a per-engine semaphore, and appends a ScanKeywordResult to
 * a shared synchronized list that getResults exposes. Leaves and keyword nodes also update one
 * shared CheckRankingsOperationStatistic whose atomic counters track finished engine checks, found
 * positions and completed keywords.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.PositionAnalyzerResult;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.util.AnalyzerMethodType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

public class CheckRankingsCompositeOperation extends ConcurrentCompositeOperation
    implements OperationStatisticProvider<CheckRankingsCompositeOperation.CheckRankingsOperationStatistic> {

  /**
   * Synchronized because leaf operations that run concurrently all add to this one list; code that
   * iterates over it while checks run must hold its lock.
   */
  private final List<ScanKeywordResult> scanKeywordResults =
      Collections.synchronizedList(new ArrayList<>());
  private final CheckRankingsOperationStatistic operationStatistic;

  public CheckRankingsCompositeOperation(PositionAnalyzerFactory positionAnalyzerFactory,
      AnalyzerMethodType analyzerMethodType, List<String> keywords,
      List<SearchEngineType> searchEngines) {
    // A supplier that returns null for every engine means limit leaves each analyzer unwrapped, so
    // requests are not bounded.
    this(positionAnalyzerFactory, analyzerMethodType, keywords, se -> null, searchEngines);
  }

  /** limiterSupplier gives the semaphore that bounds the concurrent requests to an engine, or null. */
  public CheckRankingsCompositeOperation(PositionAnalyzerFactory positionAnalyzerFactory,
      AnalyzerMethodType analyzerMethodType, List<String> keywords,
      Function<SearchEngineType, Semaphore> limiterSupplier, List<SearchEngineType> searchEngines) {
    super(new RankTrackerStringKey("operation.checkRankings.name"));
    // The statistic gets the full engine list, while leaves are created only for supported engines
    // below.
    operationStatistic = new CheckRankingsOperationStatistic(keywords.size(), searchEngines);
    List<Operation> subOperations = keywords.stream()
        .map(keyword -> new CheckRankingsByKeywordCompositeOperation(positionAnalyzerFactory,
            analyzerMethodType, keyword, limiterSupplier, searchEngines))
        .collect(Collectors.toList());

    // One child per entry in keywords, so a repeated keyword is checked more than once.
    addSubOperations(subOperations);
  }

  public List<ScanKeywordResult> getResults() {
    return scanKeywordResults;
  }

  @Override
  public CheckRankingsOperationStatistic getOperationStatistic() {
    return operationStatistic;
  }

  private class CheckRankingsByKeywordCompositeOperation extends ConcurrentCompositeOperation {

    private CheckRankingsByKeywordCompositeOperation(PositionAnalyzerFactory positionAnalyzerFactory,
        AnalyzerMethodType analyzerMethodType, String keyword,
        Function<SearchEngineType, Semaphore> limiterSupplier, List<SearchEngineType> searchEngines) {
      super(new KeywordNameStringKey(keyword));
      // Unsupported engines are filtered out, so a keyword whose engines are all unsupported gets
      // a node with no leaves.
      List<Operation> subOperations = searchEngines.stream()
          .filter(SearchEngineType::isSupported)
          .map(searchEngine -> new CheckRankingsByKeywordOperation(
              limit(positionAnalyzerFactory.createPositionAnalyzer(analyzerMethodType,
                  keyword, searchEngine), limiterSupplier.apply(searchEngine)), keyword, searchEngine))
          .collect(Collectors.toList());
      addSubOperations(subOperations);
    }

    @Override
    protected void operationFinished() {
      super.operationFinished();
      // A stopped keyword is not counted, so after a stop completeKeywords stays below
      // totalKeyword.
      if (getOperationState() != OperationState.STOPPED) {
        operationStatistic.increaseCompleteKeywords();
      }
    }

    private class CheckRankingsByKeywordOperation extends CheckRankingsOperation {

      private CheckRankingsByKeywordOperation(PositionAnalyzer positionAnalyzer, String keyword,
          SearchEngineType searchEngineType) {
        // The result acceptor tags each analyzer result with its keyword and engine before storing
        // it in the shared list.
        super(positionAnalyzer, searchEngineType, positionAnalyzerResult ->
            scanKeywordResults.add(
                new ScanKeywordResult(keyword, searchEngineType, positionAnalyzerResult)
            ));
      }

      /**
       * These overrides route the counts that CheckRankingsOperation reports into the shared
       * statistic; in the base class they do nothing.
       */
      @Override
      protected void increaseTotalTasksComplete(int count) {
        operationStatistic.increaseTotalTasksComplete(count);
      }

      @Override
      protected void increaseInTopResults(int count) {
        operationStatistic.increaseInTopResults(count);
      }
    }
  }

  /**
   * Wraps the analyzer so that each getPosition call holds one permit, released in finally so a
   * failing call still frees it. Leaves that share a semaphore with 2 permits run at most two
   * analyzer calls at once.
   */
  private static PositionAnalyzer limit(PositionAnalyzer analyzer, Semaphore limiter) {
    return limiter == null ? analyzer : logger -> {
      limiter.acquire();
      try {
        return analyzer.getPosition(logger);
      } finally {
        limiter.release();
      }
    };
  }

  /**
   * Names a keyword node by the keyword text itself, which getString returns directly.
   */
  private static class KeywordNameStringKey extends StringKey {

    private final String keyword;

    private KeywordNameStringKey(String keyword) {
      super(new StringKeyStorage.Fixed("keyword", keyword), "keyword");
      this.keyword = keyword;
    }

    @Override
    public String getString() {
      return keyword;
    }
  }

  /**
   * Progress counters shared by all leaves; they are atomic because leaves update them from
   * concurrent threads.
   */
  public static class CheckRankingsOperationStatistic implements OperationStatistic {

    private final AtomicInteger totalTasksComplete = new AtomicInteger(0);
    private final AtomicInteger inTopResults = new AtomicInteger(0);
    private final AtomicInteger completeKeywords = new AtomicInteger(0);
    private final int totalKeyword;
    private final List<SearchEngineType> searchEngineTypes;

    CheckRankingsOperationStatistic(int totalKeyword,
        List<SearchEngineType> searchEngineTypes) {
      this.totalKeyword = totalKeyword;
      // An unmodifiable view of the passed list, so callers of getSearchEngineTypes cannot change
      // it through this object.
      this.searchEngineTypes = Collections.unmodifiableList(searchEngineTypes);
    }

    public List<SearchEngineType> getSearchEngineTypes() {
      return searchEngineTypes;
    }

    public int getTotalKeyword() {
      return totalKeyword;
    }

    public int getTotalTasksComplete() {
      return totalTasksComplete.get();
    }

    public int getInTopResults() {
      return inTopResults.get();
    }

    public int getCompleteKeywords() {
      return completeKeywords.get();
    }

    void increaseTotalTasksComplete(int count) {
      totalTasksComplete.addAndGet(count);
    }

    void increaseInTopResults(int count) {
      inTopResults.addAndGet(count);
    }

    void increaseCompleteKeywords() {
      completeKeywords.incrementAndGet();
    }

    @Override
    public boolean hasResult() {
      // True once at least one engine check has finished.
      return totalTasksComplete.get() > 0;
    }
  }
}
