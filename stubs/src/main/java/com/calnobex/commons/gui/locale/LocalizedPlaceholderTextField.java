package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

/** Stand-in for the maker's framework: a text field showing a localized hint while it is empty. */
public class LocalizedPlaceholderTextField extends JTextField implements Localized {
	private final StringKey placeholder;

	public LocalizedPlaceholderTextField(StringKey placeholder) {
		this.placeholder = placeholder;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (getText().isEmpty() && placeholder != null) {
			Insets insets = getInsets();
			g.setColor(getDisabledTextColor());
			g.drawString(placeholder.getString(), insets.left, insets.top + g.getFontMetrics().getAscent());
		}
	}

	@Override
	public Localizator getLocalizator() {
		return this::repaint;
	}
}
