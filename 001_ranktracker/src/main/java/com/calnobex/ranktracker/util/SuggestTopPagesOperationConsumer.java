/*
 * Copies the top pages found by a SuggestTopPagesCompositeOperation into the project's top pages
 * suggester settings.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.function.Consumer;

/** Keeps the pages a top-pages suggestion found in the project. */
public class SuggestTopPagesOperationConsumer implements Consumer<SuggestTopPagesCompositeOperation> {

	private final RankTrackerProjectService projectService;

	public SuggestTopPagesOperationConsumer(RankTrackerProjectService projectService) {
		this.projectService = projectService;
	}

	@Override
	public void accept(SuggestTopPagesCompositeOperation operation) {
		SuggestTopPagesOperation.SuggestTopPagesOperationResult result = operation.getSuggestTopPagesResults();
		// A null result leaves the pages already stored unchanged instead of clearing them.
		if (result != null) {
			projectService.getCompetitorResearchSettingsService().getTopPagesSuggesterSettingsService().setPages(result.getTopPages());
		}
	}
}
