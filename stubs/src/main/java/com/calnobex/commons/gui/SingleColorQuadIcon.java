package com.calnobex.commons.gui;

import javax.swing.Icon;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/** Stand-in for the maker's framework: a filled square of one colour. */
public class SingleColorQuadIcon implements Icon {
	private final int size;
	private final Color color;

	public SingleColorQuadIcon(int size) {
		this(size, null);
	}

	public SingleColorQuadIcon(int size, Color color) {
		this.size = size;
		this.color = color;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (color != null) {
			g.setColor(color);
			g.fillRect(x, y, size, size);
		}
	}

	@Override
	public int getIconWidth() {
		return size;
	}

	@Override
	public int getIconHeight() {
		return size;
	}
}
