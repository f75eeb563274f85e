/*
 * Fetches search console metrics for a list of keywords with one concurrent sub-operation per
 * keyword. Each sub-operation stores its keyword's metrics in a shared concurrent map. On success
 * it increments the checked-keyword statistic and, when a completion consumer is set, passes it 1.
 * Callers read the map through getResults.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleSearchConsoleSuggesterSettings;
import com.calnobex.ranktracker.data.SearchConsoleMetricsImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class UpdateSearchConsoleMetricsConcurrentCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider {

	/**
	 * Maps keyword to metrics. A keyword that appears twice in the input gets two sub-operations,
	 * and the later write wins.
	 */
	private Map<String, SearchConsoleMetricsImpl> results;
	private UpdateSearchConsoleMetricsOperationStatistic operationStatistics;
	private Consumer<Integer> completeConsumer;
	
	public UpdateSearchConsoleMetricsConcurrentCompositeOperation(IConnectionSettings connectionSettings,
			GoogleSearchConsoleSuggesterSettings searchConsoleApiSettings,
			List<String> keywords) {
		super(new RankTrackerStringKey("operation.updateSearchConsoleMetrics.root.name"));
		// Sized to the keyword count. The statistic total is also the raw count, duplicates
		// included.
		this.results = new ConcurrentHashMap<>(keywords.size());
		this.operationStatistics = new UpdateSearchConsoleMetricsOperationStatistic(keywords.size());
		keywords.forEach(k -> addSubOperation(new UpdateSearchConsoleMetricsOperation(searchConsoleApiSettings, 
				connectionSettings, k, (keyword, metrics) -> {
			SearchConsoleMetricsImpl impl = results.put(keyword, metrics);
			
		}) {
			@Override
			protected void operationSuccess() {
				operationStatistics.increaseCheckedKeywords();
				// The field is read at success time rather than at construction, so a consumer set
				// by the second constructor after this one returns is still seen.
				if (completeConsumer != null) {
					completeConsumer.accept(1);
				}
			}
		}));
	}
	
	/**
	 * Delegates to the main constructor, which adds the sub-operations, and only then sets the
	 * consumer, which receives 1 per keyword that succeeds.
	 */
	public UpdateSearchConsoleMetricsConcurrentCompositeOperation(IConnectionSettings connectionSettings,
			GoogleSearchConsoleSuggesterSettings searchConsoleSettings, List<String> keywords,
			Consumer<Integer> completeConsumer) {
		this(connectionSettings, searchConsoleSettings, keywords);
		this.completeConsumer = completeConsumer;
	}

	/**
	 * Returns the live map, so it holds only the keywords finished so far.
	 */
	public Map<String, SearchConsoleMetricsImpl> getResults() {
		return results;
	}

	@Override
	public OperationStatistic getOperationStatistic() {
		return operationStatistics;
	}

}
