package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.util.TopDelta;

/** A rank and the places it moved since the compared check. */
public record RankDifference(IKeywordPosition position, TopDelta topDelta) {
}
