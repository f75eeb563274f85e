package com.calnobex.commons.application.util.paint;

/** Stand-in for the maker's framework: an image written to a report's resource folder, by its path there. */
public class ImageDescription {
	private final String path;

	public ImageDescription(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
