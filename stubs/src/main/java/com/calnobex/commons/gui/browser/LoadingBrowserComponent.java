package com.calnobex.commons.gui.browser;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.JLabel;

/** Stand-in for the maker's framework: shown in place of a browser while it is being made. */
public class LoadingBrowserComponent extends JLabel {
	public LoadingBrowserComponent() {
		super(new CommonsStringKey("browser.loading").getString(), CENTER);
	}
}
