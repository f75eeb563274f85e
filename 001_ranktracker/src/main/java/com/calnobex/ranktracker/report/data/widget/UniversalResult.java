package com.calnobex.ranktracker.report.data.widget;

/** How many keywords show a universal search result type, how many rank in it, and the change of the latter. */
public record UniversalResult(int count, int keywords, int difference) {
}
