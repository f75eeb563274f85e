package com.calnobex.ranktracker.report.data.widget;

/** A value and its change since the compared check. */
public record ValueDifference(int value, int difference) {
}
