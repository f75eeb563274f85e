/*
 * Sends each distinct item text once to the categorize service, then passes every item whose text
 * a returned group lists to the consumer with that group's title.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.categorize.CategorizeService;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Sorts keywords into groups by their text and hands each keyword with its group title to the
 * consumer. Keywords with the same text get the same group.
 */
public class CategorizeGroupedKeywordsOperation<K> extends IndeterminateOperation {

	private final CategorizeService categorizeService;
	private final List<K> keywords;
	private final Function<K, String> textExtractor;
	private final BiConsumer<K, String> groupConsumer;

	public CategorizeGroupedKeywordsOperation(CategorizeService categorizeService, List<K> keywords, Function<K, String> textExtractor,
			BiConsumer<K, String> groupConsumer) {
		super(new RankTrackerStringKey("operation.categorizeKeywords.name"));
		this.categorizeService = categorizeService;
		this.keywords = keywords;
		this.textExtractor = textExtractor;
		this.groupConsumer = groupConsumer;
	}

	@Override
	protected void execute() throws Exception {
		// Equal texts share one key: A and B with shoes and C with boots give {shoes:[A,B],
		// boots:[C]}, so the service sees each text only once.
		Map<String, List<K>> byText = keywords.stream().collect(Collectors.groupingBy(textExtractor));
		Map<String, List<String>> groups = categorizeService.categorize(new ArrayList<>(byText.keySet()));
		for (Map.Entry<String, List<String>> group : groups.entrySet()) {
			checkStopped();
			// Stopping is checked between groups; a returned text that was never sent maps to
			// nothing, and an item whose text is listed under two titles is passed twice.
			group.getValue().forEach(text -> byText.getOrDefault(text, List.of()).forEach(keyword -> groupConsumer.accept(keyword, group.getKey())));
		}
	}
}
