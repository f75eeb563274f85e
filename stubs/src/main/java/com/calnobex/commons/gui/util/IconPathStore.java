package com.calnobex.commons.gui.util;

/** Stand-in for the maker's framework: base of the classes that hold icon path constants. */
public class IconPathStore {
	protected static IconPath create(String path) {
		return new IconPath(path);
	}
}
