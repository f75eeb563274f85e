package com.calnobex.commons.application.gui;

import com.calnobex.commons.gui.PureToolBarView;
import com.calnobex.commons.gui.factory.BorderFactory_SC;

import javax.swing.border.Border;

/** Stand-in for the maker's framework: the toolbar at the top of a module panel. */
public class MainToolBarView extends PureToolBarView {
	public MainToolBarView() {
		this(BorderFactory_SC.emptyBorder_SC(4));
	}

	public MainToolBarView(Border border) {
		super(border);
	}
}
