/*
 * Fetches Search Console metrics for one keyword and passes them to a consumer together with that
 * keyword. execute wraps the stored Search Console settings in a KeywordSuggesterSettingsAdapter,
 * gets the Search Console suggestor from KeywordSuggestorList and runs a suggestion for the
 * keyword. Only rows that are GoogleSearchConsoleSuggestedKeyword and match the keyword ignoring
 * case reach the consumer, as clicks, impressions, CTR and average rank.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.localization.ConstantStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggesterSettingsAdapter;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.data.GoogleSearchConsoleSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleSearchConsoleSuggesterSettings;
import com.calnobex.ranktracker.data.SearchConsoleMetricsImpl;

import java.util.function.BiConsumer;

/**
 * Asks Search Console for one keyword and hands the metrics of its exact row to the consumer.
 */
public class UpdateSearchConsoleMetricsOperation extends IndeterminateOperation {

	private final GoogleSearchConsoleSuggesterSettings searchConsoleSettings;
	private final String keyword;
	private final BiConsumer<String, SearchConsoleMetricsImpl> resultConsumer;

	public UpdateSearchConsoleMetricsOperation(GoogleSearchConsoleSuggesterSettings searchConsoleSettings, IConnectionSettings connectionSettings,
			String keyword, BiConsumer<String, SearchConsoleMetricsImpl> resultConsumer) {
		super(new ConstantStringKey(keyword));
		this.searchConsoleSettings = searchConsoleSettings;
		this.keyword = keyword;
		this.resultConsumer = resultConsumer;
	}

	@Override
	protected void execute() throws Exception {
		// Only the Search Console getter is overridden; every other setting keeps the adapter's
		// own behaviour.
		KeywordSuggesterSettingsAdapter settings = new KeywordSuggesterSettingsAdapter() {
			@Override
			public GoogleSearchConsoleSuggesterSettings getGoogleSearchConsoleSettings() {
				return searchConsoleSettings;
			}
		};
		for (SuggestedKeyword found : KeywordSuggestorList.getInstance().getKeywordSuggestor(
				KeywordSuggestorList.GOOGLE_SEARCH_CONSOLE_SUGGESTOR_TYPE, settings, null).suggest(keyword)) {
			// Rows for other queries are ignored; the case-insensitive match accepts "Running
			// Shoes" for "running shoes". If several rows match, the consumer is called once for
			// each; if none match, it is not called.
			if (found instanceof GoogleSearchConsoleSuggestedKeyword m && keyword.equalsIgnoreCase(m.getKeyword())) {
				resultConsumer.accept(keyword, new SearchConsoleMetricsImpl(m.getClicks(), m.getImpressions(), m.getCtr(), m.getAvgRank()));
			}
		}
		log(OperationConstants.DONE_STATUS.getString());
	}
}
