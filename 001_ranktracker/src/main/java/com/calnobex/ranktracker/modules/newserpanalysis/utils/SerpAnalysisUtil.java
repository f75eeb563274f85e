/*
 * Static, stateless helpers for SERP analysis: a single-lock set for a project's update task, a
 * case-insensitive prefix test between keyword and query, and a pool of every keyword string a
 * project stores.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.application.modules.blockermanager.ProjectTypedTaskLock;
import com.calnobex.commons.application.modules.blockermanager.TaskLock;
import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.RankTrackerTaskType;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

public class SerpAnalysisUtil {
  /**
   * The set holds exactly one lock, typed UPDATE_SERP_ANALYSIS and scoped to the project, and is
   * immutable.
   */
  public static Set<TaskLock> createTaskLock(ProjectId projectId) {
    ImmutableSet.Builder<TaskLock> taskLocks = ImmutableSet.builder();

    return taskLocks.add(new ProjectTypedTaskLock(RankTrackerTaskType.UPDATE_SERP_ANALYSIS, projectId)).build();
  }

  /**
   * Both sides are trimmed and lowercased first, so keyword " Red Shoes " with query "red" gives
   * true, and a blank query matches any keyword.
   */
  public static boolean needSuggest(String keyword, String query) {
    keyword = keyword.trim().toLowerCase();
    query = query.trim().toLowerCase();

    return keyword.startsWith(query);
  }

  public static Set<String> getProjectKeywords(RankTrackerProjectService projectService) {
    // A null service gives an empty set; otherwise three sources merge into one set, so a string
    // found in several of them appears once.
    if (projectService != null) {
      Set<String> allKeywords = projectService.getTrackedKeywordsService().getKeywords().stream()
          .map(IKeyword::getQuery)
          .collect(Collectors.toSet());

      allKeywords.addAll(projectService.getFoundSuggestedKeywordService().getAllKeywords().stream()
          .map(FoundSuggestedKeyword::getKeyword)
          .collect(Collectors.toList()));

      allKeywords.addAll(projectService.getKeywordListService().getKeywordsList().stream()
          .map(HistoricalKeyword::getQuery)
          .collect(Collectors.toList()));

      return allKeywords;
    } else {
      return Collections.emptySet();
    }
  }
}
