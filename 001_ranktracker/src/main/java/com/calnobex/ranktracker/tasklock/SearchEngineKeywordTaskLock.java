package com.calnobex.ranktracker.tasklock;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.modules.taskmanager.data.TaskType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.IKeyword;

import java.util.Arrays;
import java.util.Collection;

/**
 * Held by a task working on one keyword on one search engine; it also holds the keyword lock and
 * the search engine lock.
 */
public class SearchEngineKeywordTaskLock extends ProjectTypedTaskLock {

	private final TaskLock searchEngineLock, keywordLock;

	public SearchEngineKeywordTaskLock(TaskType taskType, ProjectId projectId, SearchEngineType searchEngineType, IKeyword keyword) {
		super(taskType, projectId, searchEngineType, keyword.getQuery());
		searchEngineLock = new SearchEngineTaskLock(taskType, projectId, searchEngineType);
		keywordLock = new KeywordTaskLock(taskType, projectId, keyword);
	}

	@Override
	public Collection<TaskLock> getParents() {
		return Arrays.asList(searchEngineLock, keywordLock);
	}
}
