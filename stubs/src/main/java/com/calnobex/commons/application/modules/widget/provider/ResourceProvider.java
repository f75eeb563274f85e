package com.calnobex.commons.application.modules.widget.provider;

import java.io.File;

/** Stand-in for the maker's framework: where a report finds a resource (an image) it refers to. */
public interface ResourceProvider {
	String getPath(String resource);

	/** The folder a report's generated images are written to. */
	File getRootResourceFolder();
}
