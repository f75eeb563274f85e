/*
 * Checks rankings for several projects in one composite operation. For each data item the
 * constructor builds a project service and groups the item's keywords by the list of search
 * engines they use. It then creates one check-rankings operation per group and maps it to that
 * service. execute runs the operations one after another, stops at the first one that reports an
 * exception, and stores each finished operation's results through its own project service.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectServiceImpl;
import com.calnobex.ranktracker.util.CheckRankingsCompositeOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.RankTrackerTaskServiceImpl;
import com.calnobex.ranktracker.util.ScanKeywordsResultConsumer;
import com.calnobex.ranktracker.util.ScanKeywordsData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Checks the rankings of the given keywords (the check-rankings operation, per set of search engines) and stores them in their projects. */
class KeywordScanOperation extends CompositeOperation {
	/**
	 * Insertion order is kept, so operations run in the order their items and engine groups were
	 * met.
	 */
	private final Map<CheckRankingsCompositeOperation, RankTrackerProjectService> operations = new LinkedHashMap<>();

	KeywordScanOperation(CommandExecutor executor, IProxifiedConnectionSettings connectionSettings, SearchEngineHumanEmulationStrategy humanEmulationStrategy,
			List<ScanKeywordsData> data, SearchEngineManager searchEngineManager) {
		super(new RankTrackerStringKey("operation.checkRankings.name"));
		RankTrackerApplicationController controller = executor.getApplicationController();
		for (ScanKeywordsData item : data) {
			RankTrackerProjectService projectService = new RankTrackerProjectServiceImpl(item.getProject(), controller, controller.getEventPublisherSubscriber());
			Map<List<SearchEngineType>, List<ITrackedKeyword>> keywords = new LinkedHashMap<>();
			// Keywords share a check only when their engine lists are equal, element by element
			// and in the same order. For example, A and C on [X, Y] and B on [X] give two
			// operations, and [Y, X] would form a third.
			item.getKeywords().forEach((keyword, searchEngines) -> keywords.computeIfAbsent(searchEngines, k -> new ArrayList<>()).add(keyword));
			keywords.forEach((searchEngines, list) -> operations.put(((RankTrackerTaskServiceImpl) controller.getTaskService())
					.createCheckRankingsOperation(projectService, list, searchEngines), projectService));
		}
		addSubOperations(operations.keySet());
	}

	@Override
	protected void execute() throws Exception {
		for (Map.Entry<CheckRankingsCompositeOperation, RankTrackerProjectService> entry : operations.entrySet()) {
			checkStopped();
			entry.getKey().executeOperation();
			if (entry.getKey().getException() != null) {
				// A failure skips storing this operation's results and leaves the later operations
				// unrun. Results of earlier operations are already stored.
				throw new Exception(entry.getKey().getException());
			}
			new ScanKeywordsResultConsumer(entry.getValue()).accept(entry.getKey().getResults());
		}
	}
}
