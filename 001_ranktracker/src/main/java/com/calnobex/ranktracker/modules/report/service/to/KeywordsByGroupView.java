package com.calnobex.ranktracker.modules.report.service.to;

import java.util.List;

/** The keywords of a group with their summed search volume (null = unknown). */
public record KeywordsByGroupView(String name, Long getSearchVolume, List<IKeywordInfo> keywords) {
}
