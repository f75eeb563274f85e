package com.calnobex.ranktracker.modules.report.service.to;

import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.util.TopDelta;

/** A rank and the places it moved since the compared check. */
public record RankDifference(IKeywordPosition position, TopDelta delta) {
}
