/*
 * Shows the total number of searches of the counted keywords. The sum is printed as a whole number
 * with US digit grouping. The placeholder is shown when no rows were counted or the total is
 * negative.
 */
package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.ranktracker.data.AbstractKeyword;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberOfSearchesTotalRenderer<K extends AbstractKeyword> extends
		TotalRenderer.LongTotalRenderer<K> {

	private DecimalFormat decimalFormat;

	public NumberOfSearchesTotalRenderer() {
		makeBigBold();
		decimalFormat = new DecimalFormat();
		decimalFormat.setGroupingSize(3);
		decimalFormat.setDecimalFormatSymbols(DecimalFormatSymbols
				.getInstance(Locale.US));
		decimalFormat.setMaximumFractionDigits(0);
	}

	@Override
	protected Long extractValue(K keyword) {
		return keyword.getKEI().getSearchNum();
	}

	@Override
	public String format() {
		// Example: a total of 45000 from three rows prints as 45,000.
		return total >= 0 && count != 0 ? decimalFormat.format(total) : getPlaceholderText();
	}
}
