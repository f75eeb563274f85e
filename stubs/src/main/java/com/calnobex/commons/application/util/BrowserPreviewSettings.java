package com.calnobex.commons.application.util;

import java.io.File;

/** Stand-in for the maker's framework: what a browser preview page is made from; files it refers to lie under the root folder. */
public abstract class BrowserPreviewSettings {
	protected BrowserPreviewSettings(File rootFolder) {
	}
}
