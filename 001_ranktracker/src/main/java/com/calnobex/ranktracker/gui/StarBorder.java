/*
 * A border that draws one icon at the left of a component and reserves the icon's width as the
 * left inset. The icon path is decoded and the icon loaded once in the static block, which also
 * caches its width. Top, bottom and right insets are always zero.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.util.ImageFactory;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.border.AbstractBorder;

public class StarBorder extends AbstractBorder {
	private static final ImageIcon icon;
	// Decodes the icon path and loads the icon at class load.
	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		int limit = length;
		char[] buffer = chars;
		int done;
		if (length == 1) {
			done = 0;
		} else {
			done = 1;
		}
		while (true) {
			if (done == 0) {
				char[] work = buffer;
				int at = pos;
				while (true) {
					char ch = work[at];
					int key;
					switch (pos % 5) {
						case 0:
							key = 35;
							break;
						case 1:
							key = 99;
							break;
						case 2:
							key = 79;
							break;
						case 3:
							key = 111;
							break;
						default:
							key = 52;
							break;
					}
					work[at] = (char) (ch ^ key);
					pos++;
					if ((limit = limit) != 0) {
						break;
					}
					work = buffer;
					at = limit;
				}
				done = 1;
				continue;
			}
			if ((limit = limit) <= pos) {
				String path = new String(buffer).intern();
				int remaining = limit;
				icon = ImageFactory.createImageIcon(path);
				iconWidth = icon.getIconWidth();
				break;
			}
			done = 0;
		}
	}
	
	/**
	 * Used for both the left inset and the vertical offset when painting.
	 */
	private static final int iconWidth;
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Draws at x 1 and ignores the x and y arguments. The vertical offset uses the icon width,
		// so for a height of 20 and a width of 12 the icon is drawn at y 4.
		g.drawImage(icon.getImage(), 1, (height - iconWidth) / 2, null);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(0, iconWidth, 0, 0);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets newInsets) {
		// Overwrites all four fields of the caller's Insets and returns that same object.
		newInsets.left = iconWidth;
		newInsets.bottom = 0;
		newInsets.top = 0;
		newInsets.right = 0;
		return newInsets;
	}
	
}
