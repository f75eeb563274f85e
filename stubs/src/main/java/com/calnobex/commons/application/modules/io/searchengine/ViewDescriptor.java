package com.calnobex.commons.application.modules.io.searchengine;

import javax.swing.Icon;

/** Stand-in for the maker's framework: how a search engine is shown (its icon). */
public class ViewDescriptor {
	private final Icon icon;

	public ViewDescriptor(Icon icon) {
		this.icon = icon;
	}

	public Icon getIcon() {
		return icon;
	}
}
