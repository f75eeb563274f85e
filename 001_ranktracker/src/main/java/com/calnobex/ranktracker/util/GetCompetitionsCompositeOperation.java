/*
 * Fetches competition counts for a batch of keywords as one concurrent composite operation. The
 * constructor adds one sub-operation per keyword, each running the query that competitionQueryType
 * builds for that keyword on the given engine. Each sub-operation's callback stores its count
 * under the keyword in a shared map, which is read back through getCompetitionMap.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public class GetCompetitionsCompositeOperation extends ConcurrentCompositeOperation {

	/**
	 * ConcurrentHashMap lets callbacks from parallel sub-operations write at the same time; it
	 * rejects null keys and values.
	 */
	private final Map<String, Long> competitionMap = new ConcurrentHashMap<>();

	protected GetCompetitionsCompositeOperation(IProxifiedConnectionSettings connectionSettings,
												CaptchaSettings captchaSettings,
												ISearchEngineSettings searchEngineSettings,
												SearchEngineManager searchEngineManager,
												CompetitionQueryType competitionQueryType,
												SearchEngineType competitionSearchEngineType,
												List<String> keywords,
												Consumer<Integer> operationStatistic) {
		super(new RankTrackerStringKey("operation.getCompetitionsTask.searchEngine.name")
				.createExtension(new StringKeyStorage.Fixed("_name", competitionSearchEngineType.getName())));
		// Duplicate keywords each get their own sub-operation, and the last callback to finish
		// wins the single map entry.
		for (String keyword : keywords) {
			addSubOperation(new GetSearchEngineCompetitionOperation(
					connectionSettings,
					captchaSettings,
					searchEngineSettings,
					searchEngineManager,
					competitionSearchEngineType,
					competitionQueryType.getSearchEngineQuery(keyword),
					operationStatistic,
					competition -> competitionMap.put(keyword, competition)));
		}
	}

	@NotNull
	public Map<String, Long> getCompetitionMap() {
		// Returns the live map, not a copy; a keyword has an entry only after its callback has
		// fired.
		return competitionMap;
	}
}
