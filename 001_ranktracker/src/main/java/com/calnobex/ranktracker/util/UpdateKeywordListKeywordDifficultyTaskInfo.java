/*
 * Task description for a keyword-difficulty update over a list of keywords, tagged with its own
 * task type.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SimpleTaskInfo;
import com.calnobex.ranktracker.data.RankTrackerTaskType;

import java.util.List;

public class UpdateKeywordListKeywordDifficultyTaskInfo extends SimpleTaskInfo {
	/**
	 * The caller's list is stored as passed, and getKeywords returns that same reference.
	 */
	private final List<String> keywords;

	public UpdateKeywordListKeywordDifficultyTaskInfo(List<String> keywords) {
		super(RankTrackerTaskType.UPDATE_KEYWORD_LIST_KEYWORD_DIFFICULTY);

		this.keywords = keywords;
	}

	public List<String> getKeywords() {
		return keywords;
	}
}
