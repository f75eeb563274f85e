package com.calnobex.commons.gui.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** Stand-in for the maker's framework: drawn icons. */
public final class IconUtil {
	private IconUtil() {
	}

	public static ImageIcon getCircleIcon(int size, Color color) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(color);
		g.fillOval(0, 0, size - 1, size - 1);
		g.dispose();
		return new ImageIcon(image);
	}
}
