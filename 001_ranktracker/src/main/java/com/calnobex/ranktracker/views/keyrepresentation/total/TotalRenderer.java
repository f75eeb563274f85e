/*
 * A Swing label that shows one total computed over a keyword table. update re-enables the label,
 * calls reset, passes each keyword's extracted value to accumulate, and then shows the text from
 * format. Subclasses must follow this order, because reset is what clears the previous sums. The
 * nested Double and Long variants keep a running total and count for format to use.
 */
package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.views.keyrepresentation.KeiKeywordTable;

import java.util.List;

import javax.swing.JLabel;

public abstract class TotalRenderer<K extends AbstractKeyword, N> extends JLabel {
	private static final StringKey textKey = new CommonsStringKey("");

	public void update(KeiKeywordTable<K> table) {
		// Re-enabled on each update because getPlaceholderText may have disabled the label during
		// an earlier call.
		setEnabled(true);
		reset();
		// Rows are read in the table model's current sorted order.
		List<K> sorted = (List<K>) (List) table.getCustomizibleTableModel().getSortedList();
		for (K k : sorted) {
			accumulate(extractValue(k));
		}
		setText(format());
	}

	protected abstract void reset();

	protected abstract void accumulate(N number);

	protected abstract N extractValue(K keyword);

	public abstract String format();

	// Disables the label and returns the text shown when no total is available
	protected String getPlaceholderText() {
		setEnabled(false);
		return textKey.getString();
	}

	public void makeBigBold() {
		// Bolds the label and scales its font by 1.5, so a 12pt font becomes 18pt.
		UiUtil.bold(this).setFont(getFont().deriveFont(getFont().getSize2D() * 1.5f));
	}

	public static int loopFlag;

	public static abstract class DoubleTotalRenderer<K extends AbstractKeyword> extends TotalRenderer<K, Double> {
		protected Double total;
		protected int count;

		@Override
		protected void reset() {
			total = 0.0;
			count = 0;
		}

		@Override
		protected void accumulate(Double number) {
			// Null and negative values are skipped, so count only covers values that were added:
			// 3.0, null, -1.0 and 2.0 give a total of 5.0 and a count of 2.
			if (number != null && number >= 0.0) {
				count++;
				total += number;
			}
		}
	}

	public static abstract class LongTotalRenderer<K extends AbstractKeyword> extends TotalRenderer<K, Long> {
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
}
