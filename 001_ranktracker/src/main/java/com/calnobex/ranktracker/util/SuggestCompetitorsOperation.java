/*
 * Runs one competitor suggestion request as an indeterminate operation and keeps the list it
 * returns. The constructor stores the connection settings, suggester settings, source type and
 * queries; execute hands them all to CompetitorSuggestList.suggest, stores its result and logs the
 * done status. getCompetitors is meant to be read once execute has run.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.model.competitorresearch.DomainCompetitor;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggestList;
import com.calnobex.commons.suggesters.competitor.api.CompetitorSuggesterType;
import com.calnobex.commons.suggesters.competitor.api.settings.CompetitorSuggesterSettings;

import java.util.Collections;
import java.util.List;

/**
 * Asks one competitor suggestion source for the competitors of the given queries and keeps them.
 */
public class SuggestCompetitorsOperation extends IndeterminateOperation {

	private final IProxifiedConnectionSettings connectionSettings;
	private final CompetitorSuggesterSettings suggesterSettings;
	private final CompetitorSuggesterType suggesterType;
	private final List<String> queries;

	/**
	 * Starts as an empty list, not null, so reading it before execute or after a failed run gives
	 * no competitors.
	 */
	private List<DomainCompetitor> competitors = Collections.emptyList();

	public SuggestCompetitorsOperation(IProxifiedConnectionSettings connectionSettings, CompetitorSuggesterSettings suggesterSettings,
									   CompetitorSuggesterType suggesterType, List<String> queries) {
		super(new RankTrackerStringKey("operation.suggestCompetitors.name"));
		this.connectionSettings = connectionSettings;
		this.suggesterSettings = suggesterSettings;
		this.suggesterType = suggesterType;
		this.queries = queries;
	}

	@Override
	protected void execute() throws Exception {
		// The field changes only if suggest returns; an exception leaves the empty list and
		// propagates out of execute.
		competitors = CompetitorSuggestList.suggest(connectionSettings, suggesterType, suggesterSettings, queries);
		log(OperationConstants.DONE_STATUS.getString());
	}

	public List<DomainCompetitor> getCompetitors() {
		return competitors;
	}
}
