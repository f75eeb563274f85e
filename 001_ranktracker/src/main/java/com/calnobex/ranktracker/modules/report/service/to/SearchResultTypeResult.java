package com.calnobex.ranktracker.modules.report.service.to;

/** How many keywords show a SERP feature, how many rank in it, and the change of the latter. */
public record SearchResultTypeResult(int count, int keywords, int difference) {
}
