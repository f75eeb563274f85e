/*
 * Runs as a determinate operation that moves each given keyword into the project under the
 * ungrouped group's name, advancing progress by one per keyword. Each move goes through
 * ThreadSafeUtil.invokeAndWaitEx and must complete before progress advances, so moves happen one
 * at a time in list order.
 */
package com.calnobex.ranktracker.modules.onboarding.impl;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.DeterminateOperation;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.KeywordGroup;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;

import java.util.List;

class MoveKeywordsToProjectOperation extends DeterminateOperation {

	private final List<HistoricalKeyword> keywords;

	private final KeywordHistoryService service;

	MoveKeywordsToProjectOperation(List<HistoricalKeyword> keywords, KeywordHistoryService service) {
		super(IStringKey.EMPTY);
		this.keywords = keywords;
		this.service = service;
	}

	protected void execute() throws Exception {
		// The maximum equals the list size, so with an empty list the loop never runs and the
		// maximum stays 0.
		setMaxValue(keywords.size());
		for (HistoricalKeyword keyword : keywords) {
			ThreadSafeUtil.invokeAndWaitEx(() -> service.moveToProject(keyword, KeywordGroup.UNGROUPED.getName()));
			incValue();
		}
	}

}
