package com.calnobex.commons.gui.util;

import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

/**
 * Stand-in for the maker's framework: the path of an svg icon. No icon file is shipped, so every icon is a
 * blank placeholder of the asked size.
 */
public class IconPath {
	private final String path;

	public IconPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public ImageIcon getIcon(IconSize size) {
		return new ImageIcon(new BufferedImage(size.getWidth(), size.getHeight(), BufferedImage.TYPE_INT_ARGB), path);
	}

	@Override
	public String toString() {
		return path;
	}
}
