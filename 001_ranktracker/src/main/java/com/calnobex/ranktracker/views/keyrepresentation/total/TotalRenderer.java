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
		setEnabled(true);
		reset();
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
		UiUtil.bold(this).setFont(getFont().deriveFont(getFont().getSize2D() * 1.5f));
	}
}
