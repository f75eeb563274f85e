package com.calnobex.commons.gui.util;

import com.calnobex.commons.util.Resource;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/** Stand-in for the maker's framework: loads images from the class path; svg icons are blank placeholders. */
public final class ImageFactory {
	private ImageFactory() {
	}

	public static Resource getResource(String name) {
		URL url = ImageFactory.class.getResource(name.startsWith("/") ? name : "/" + name);
		return url == null ? null : new Resource(url);
	}

	public static ImageIcon createImageIcon(String path) {
		URL url = path == null ? null : ImageFactory.class.getResource(path);
		return url == null ? new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), path) : new ImageIcon(url);
	}

	public static ImageIcon createSVGImageIcon(IconPath path, IconSize size) {
		return path.getIcon(size);
	}

	public static ImageIcon createSVGImageIcon(IconPath path, IconSize size, SVGColor color) {
		return path.getIcon(size);
	}
}
