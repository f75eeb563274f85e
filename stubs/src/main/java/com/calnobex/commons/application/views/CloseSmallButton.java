package com.calnobex.commons.application.views;

import javax.swing.JButton;

/** Stand-in for the maker's framework: the small flat "×" button that closes a tile or message. */
public class CloseSmallButton extends JButton {
	public CloseSmallButton() {
		super("\u00d7");
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusable(false);
	}
}
