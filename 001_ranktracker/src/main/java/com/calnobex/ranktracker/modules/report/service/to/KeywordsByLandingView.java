package com.calnobex.ranktracker.modules.report.service.to;

import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

/** The keywords of a landing page with their summed expected visits (null = unknown). */
public record KeywordsByLandingView(UnicodeURL url, Long getExpectedVisits, List<IKeywordInfo> keywords) {
}
