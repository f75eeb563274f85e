package com.calnobex.commons.gui.quicksearch;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JTextField;
import java.awt.Dimension;

/** Stand-in for the maker's framework: a search field of a given width whose placeholder is shown as its tooltip. */
public class QuickSearchField extends JTextField {
	private final int width;

	public QuickSearchField(StringKey placeholder, int width) {
		this.width = width;
		setToolTipText(placeholder.getString());
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(width, super.getPreferredSize().height);
	}
}
