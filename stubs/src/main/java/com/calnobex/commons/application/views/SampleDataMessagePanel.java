package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JButton;
import java.awt.BorderLayout;
import java.awt.Color;

/** Stand-in for the maker's framework: a strip telling that sample data is shown, with a close button. */
public class SampleDataMessagePanel extends LocalizedPanel {
	private final JButton closeButton = new CloseSmallButton();

	public SampleDataMessagePanel(StringKey message) {
		super(new BorderLayout());
		setBackground(new Color(255, 248, 220));
		setBorder(EMPTY_PANEL_BORDER);
		add(new LocalizedLabel(message), BorderLayout.CENTER);
		add(closeButton, BorderLayout.EAST);
	}

	public JButton getCloseButton() {
		return closeButton;
	}
}
