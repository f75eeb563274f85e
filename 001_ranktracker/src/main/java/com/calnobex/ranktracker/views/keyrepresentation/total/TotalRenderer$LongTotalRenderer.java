package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.ranktracker.data.AbstractKeyword;

public abstract class TotalRenderer$LongTotalRenderer<K extends AbstractKeyword> extends TotalRenderer<K, Long> {
	protected Long total;
	protected int count;

	@Override
	protected void reset() {
		total = 0l;
		count = 0;
	}

	@Override
	protected void accumulate(Long number) {
		if (number != null && number >= 0l) {
			count++;
			total += number;
		}
	}
}
