package com.calnobex.commons.gui;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/** Stand-in for the maker's framework: a label showing its text as wrapped HTML. */
public class LocalizedMultiLineHtmlLabel extends JLabel {
	private final StringKey key;
	private String align = "left";

	public LocalizedMultiLineHtmlLabel(StringKey key) {
		this.key = key;
		update();
	}

	public void setAlignCenter() {
		align = "center";
		setHorizontalAlignment(SwingConstants.CENTER);
		update();
	}

	/** A label not looking enabled is drawn in the greyed text colour. */
	public void setLooksEnabled(boolean looksEnabled) {
		setForeground(UIManager.getColor(looksEnabled ? "Label.foreground" : "Label.disabledForeground"));
	}

	private void update() {
		setText("<html><div style='text-align:" + align + "'>" + key.getString() + "</div></html>");
	}
}
