/*
 * Builds a ranked list of potential competitor domains from the organic results of many keywords.
 * The constructor adds one sub-operation per keyword to the concurrent composite. Each fetches its
 * results page, walks it in order and records every new host within resultsDepth into the shared
 * map, skipping the project's own domain and the known competitors. getPotentialCompetitors sorts
 * the collected entries by keyword count descending, then by average position ascending, and
 * returns at most maxCompetitors of them.
 */
package com.calnobex.ranktracker.util.competitors;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.localization.ConstantStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.data.PotentialCompetitor;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Scans the result pages of the keywords, one sub-operation a keyword, and counts the domains found in the first
 * results (once a keyword, at its best position); the project's site and its competitors are left out. The domains ranking for most keywords (then best
 * on average) are the potential competitors.
 */
public class SuggestCompetitorsOperation extends ConcurrentCompositeOperation {
	/**
	 * Shared by all keyword sub-operations, which may run at once, so every access locks on it.
	 * Keys are hosts without www in order of first discovery, and since sorting is stable, that
	 * order breaks any remaining ties.
	 */
	private final Map<String, PotentialCompetitor> found = new LinkedHashMap<>();
	private final int maxCompetitors;

	public SuggestCompetitorsOperation(SearchEngineResultProvider resultProvider, List<? extends ICompetitor> competitors, SearchEngineType searchEngineType,
			List<String> keywords, UnicodeURL projectUrl, int resultsDepth, int maxCompetitors) {
		super(new RankTrackerStringKey("operation.suggestCompetitors.name"));
		this.maxCompetitors = maxCompetitors;
		for (String keyword : keywords) {
			addSubOperation(new IndeterminateOperation(new ConstantStringKey(keyword)) {
				@Override
				protected void execute() throws Exception {
					SearchResults results = resultProvider.getResults(searchEngineType, new SearchEngineQuery.Keyword(new SearchQuery(keyword)), this::log);
					// Hosts already counted for this keyword; a domain at positions 2 and 5 is
					// counted once, at 2.
					Set<String> seen = new HashSet<>();
					// Counts every result that has a URL, including the project's and competitors'
					// own results, so positions follow the page's order.
					int position = 0;
					for (SearchResults.Result result : results.getOrganicResults()) {
						UnicodeURL url = result.getFoundURL();
						// With resultsDepth 10, the eleventh result with a URL gets position 11
						// and is skipped, as is every later one.
						if (url == null || ++position > resultsDepth || UnicodeURLUtil.isSameDomain(url, projectUrl, true)
								|| competitors.stream().anyMatch(competitor -> UnicodeURLUtil.isSameDomain(url, competitor.getURL(), true))) {
							continue;
						}
						String host = UnicodeURLUtil.getHostWithoutWWW(url);
						if (seen.add(host)) {
							synchronized (found) {
								// The entry is created on a host's first sighting in any keyword;
								// addPosition then records this keyword's position for it.
								found.computeIfAbsent(host, h -> new PotentialCompetitor(UnicodeURLUtil.getDomain(url))).addPosition(position);
							}
						}
					}
					// Runs once per keyword after its page has been walked, and not if the fetch
					// throws.
					incrementCheckedKeywords();
				}
			});
		}
	}

	/**
	 * Empty hook for subclasses, called at the end of each keyword sub-operation, possibly from
	 * several threads at once.
	 */
	protected void incrementCheckedKeywords() {
	}

	public List<PotentialCompetitor> getPotentialCompetitors() {
		synchronized (found) {
			// A domain found for 3 keywords at average 4.0 comes before one found for 2 at average
			// 1.5; of two domains found for 3 keywords, the one averaging 2.0 comes first.
			return found.values().stream().sorted(Comparator.comparingInt(PotentialCompetitor::getKeywordsCount).reversed()
					.thenComparingDouble(PotentialCompetitor::getAveragePosition)).limit(maxCompetitors).collect(Collectors.toList());
		}
	}
}
