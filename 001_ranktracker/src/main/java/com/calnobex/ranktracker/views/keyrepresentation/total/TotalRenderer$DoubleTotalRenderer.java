package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.ranktracker.data.AbstractKeyword;

public abstract class TotalRenderer$DoubleTotalRenderer<K extends AbstractKeyword> extends TotalRenderer<K, Double> {
	protected Double total;
	protected int count;

	@Override
	protected void reset() {
		total = 0.0;
		count = 0;
	}

	@Override
	protected void accumulate(Double number) {
		if (number != null && number >= 0.0) {
			count++;
			total += number;
		}
	}
}
