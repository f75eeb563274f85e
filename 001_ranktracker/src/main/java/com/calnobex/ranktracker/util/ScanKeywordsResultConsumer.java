package com.calnobex.ranktracker.util;

import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.ScanKeywordResult;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Records the rank check results in the project: each keyword's positions of the project's site and
 * of its competitors per search engine, and the results page when SERP history is recorded. Runs on
 * the dispatch thread.
 */
public class ScanKeywordsResultConsumer implements Consumer<List<ScanKeywordResult>> {

    private final RankTrackerProjectService projectService;

    public ScanKeywordsResultConsumer(RankTrackerProjectService projectService) {
        this.projectService = projectService;
    }

    @Override
    public void accept(List<ScanKeywordResult> results) {
        List<ScanKeywordResult> copy;
        synchronized (results) {
            copy = new ArrayList<>(results);
        }
        ThreadSafeUtil.runInDispatchThread(() -> projectService.addScanResults(copy));
    }
}
