package com.calnobex.ranktracker.modules.newserpanalysis.renderer;

import com.calnobex.commons.util.FormatUtil;

/** Counts as the SERP analysis shows them: grouped digits, a dash for no data. */
public class LongRenderer {

	public static String format(Long value) {
		return value == null ? "-" : FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(value);
	}
}
