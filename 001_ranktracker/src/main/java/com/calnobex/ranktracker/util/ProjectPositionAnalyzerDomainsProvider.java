/*
 * Builds the ordered map of sites to look for for one keyword and engine: the project's URL with
 * its last known position, then each competitor's URL with an empty position list, each paired
 * with a filter built with the project's ignore-WWW setting.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.PositionAnalyzerFilter;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.util.PositionAnalyzerDomainInfo;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The project's site first, then its competitors' sites. Only the project's last position is known
 * here; a site with no known position gets none, which makes the analyzers scan from the top.
 */
public class ProjectPositionAnalyzerDomainsProvider implements PositionAnalyzerDomainsProvider {

    private final RankTrackerProjectService projectService;

    public ProjectPositionAnalyzerDomainsProvider(RankTrackerProjectService projectService) {
        this.projectService = projectService;
    }

    @Override
    public Map<UnicodeURL, PositionAnalyzerDomainInfo> getDomains(String keyword, SearchEngineType searchEngineType) {
        boolean ignoreWWW = projectService.isIgnoreWWW();
        ITrackedKeyword trackedKeyword = projectService.getTrackedKeywordsService().getKeywordByQuery(keyword);
        // A position is known only when the query matches a tracked Keyword with a position on
        // this engine; otherwise the list is empty.
        KeywordPosition position = trackedKeyword instanceof Keyword ? ((Keyword) trackedKeyword).getPosition(searchEngineType) : null;
        // Insertion order keeps the project first when callers iterate.
        Map<UnicodeURL, PositionAnalyzerDomainInfo> domains = new LinkedHashMap<>();
        UnicodeURL projectUrl = projectService.getProjectUrl();
        domains.put(projectUrl, new PositionAnalyzerDomainInfo(position != null ? Collections.singletonList(position.getPosition()) : Collections.emptyList(),
                new PositionAnalyzerFilter(projectUrl, ignoreWWW)));
        // putIfAbsent keeps the project's entry, with its position, when a competitor has the same
        // URL, and keeps the first of two equal competitor URLs.
        projectService.getCompetitors().forEach(competitor -> domains.putIfAbsent(competitor.getURL(),
                new PositionAnalyzerDomainInfo(Collections.emptyList(), new PositionAnalyzerFilter(competitor.getURL(), ignoreWWW))));
        return domains;
    }
}
