package com.calnobex.commons.application.util;

import java.io.File;

/** Stand-in for the maker's framework: what a browser preview page is made from; files it refers to lie under the root folder. */
public abstract class BrowserPreviewSettings {
	private final File rootFolder;

	protected BrowserPreviewSettings(File rootFolder) {
		this.rootFolder = rootFolder;
	}

	public File getRootFolder() {
		return rootFolder;
	}
}
