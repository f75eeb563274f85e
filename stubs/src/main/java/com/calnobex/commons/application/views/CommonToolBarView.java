package com.calnobex.commons.application.views;

import javax.swing.JToolBar;

/** Stand-in for the maker's framework: the main window's tool bar. */
public class CommonToolBarView extends JToolBar {
	public CommonToolBarView() {
		setFloatable(false);
	}
}
