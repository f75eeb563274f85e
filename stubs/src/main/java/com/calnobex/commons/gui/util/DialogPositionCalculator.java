package com.calnobex.commons.gui.util;

import java.awt.GraphicsConfiguration;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;
import java.awt.Window;

/** Stand-in for the maker's framework: places a dialog at the mouse, kept on the screen. */
public final class DialogPositionCalculator {
	private DialogPositionCalculator() {
	}

	public static Point calculatePositionByMouseLocation(Window dialog) {
		PointerInfo pointer = MouseInfo.getPointerInfo();
		if (pointer == null) {
			return new Point(0, 0);
		}
		Point p = pointer.getLocation();
		GraphicsConfiguration gc = pointer.getDevice().getDefaultConfiguration();
		Rectangle screen = gc.getBounds();
		int x = Math.max(screen.x, Math.min(p.x, screen.x + screen.width - dialog.getWidth()));
		int y = Math.max(screen.y, Math.min(p.y, screen.y + screen.height - dialog.getHeight()));
		return new Point(x, y);
	}
}
