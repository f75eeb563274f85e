package com.calnobex.ranktracker.modules.newserpanalysis.renderer;

/** Difficulty scores as the SERP analysis shows them: a whole number, a dash for no data. */
public class DifficultyScoreTableCellRenderer {

	public static String formatValue(Double value) {
		return value == null ? "-" : Long.toString(Math.round(value));
	}
}
