package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;

import com.calnobex.commons.util.StringUtil;

import javax.swing.JTextArea;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: a text area taking part in localization (its text is the user's). */
public class LocalizedTextArea extends JTextArea implements Localized {
	@Override
	public Localizator getLocalizator() {
		return () -> { };
	}

	/** The text's non-blank lines, trimmed. */
	public List<String> getLines() {
		return StringUtil.splitNotEmptyLines(getText());
	}

	public void setLines(List<String> lines) {
		setText(StringUtil.mergeLines(lines));
	}

	/** Removes one line per text given (compared ignoring case), the last occurrences first, so the first occurrence a repeat refers to stays. */
	public void removeDuplicatedLines(List<String> duplicates) {
		List<String> lines = getLines(), left = new ArrayList<>(duplicates);
		for (int i = lines.size() - 1; i >= 0; i--)
			for (int j = 0; j < left.size(); j++)
				if (left.get(j).equalsIgnoreCase(lines.get(i))) {
					left.remove(j);
					lines.remove(i);
					break;
				}
		setLines(lines);
	}
}
