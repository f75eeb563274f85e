/*
 * Counts distinct suggested keywords in an AtomicInteger, so any thread can increment it;
 * hasResult is true once one is counted.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

public class ScanSuggestCompositeOperationStatistic implements OperationStatistic {

	private final AtomicInteger keywordsFound = new AtomicInteger(0);

	public int getTotalKeywords() {
		return keywordsFound.get();
	}

	public void increaseKeywordsFound() {
		keywordsFound.addAndGet(1);
	}

	@Override
	public boolean hasResult() {
		return keywordsFound.get() > 0;
	}
}
