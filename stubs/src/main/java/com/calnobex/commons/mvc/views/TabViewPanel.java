package com.calnobex.commons.mvc.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the panel of one tab, holding the tab controller's view. */
public class TabViewPanel extends LocalizedPanel {
	public TabViewPanel() {
		super(new BorderLayout());
	}
}
