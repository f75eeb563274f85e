package com.calnobex.commons.gui;

/** Stand-in for the maker's framework: makes tool bars. */
public class ToolBarBuilder {
	public PureToolBarView createPureToolBarView() {
		return new PureToolBarView();
	}
}
