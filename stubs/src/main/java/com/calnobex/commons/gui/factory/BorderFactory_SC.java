package com.calnobex.commons.gui.factory;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import java.awt.Color;

import static com.calnobex.commons.gui.util.ScalingUtil.int_SC;

/** Stand-in for the maker's framework: borders with widths scaled for the screen. */
public final class BorderFactory_SC {
	private BorderFactory_SC() {
	}

	public static Border emptyBorder_SC(int width) {
		return emptyBorder_SC(width, width, width, width);
	}

	public static Border emptyBorder_SC(int top, int left, int bottom, int right) {
		return BorderFactory.createEmptyBorder(int_SC(top), int_SC(left), int_SC(bottom), int_SC(right));
	}

	public static Border matteBorder_SC(int top, int left, int bottom, int right, Color color) {
		return BorderFactory.createMatteBorder(int_SC(top), int_SC(left), int_SC(bottom), int_SC(right), color);
	}

	public static Border matteBorder_SC(int top, int left, int bottom, int right) {
		return matteBorder_SC(top, left, bottom, right, Color.LIGHT_GRAY);
	}

	public static Border tableBorder_SC(int top, int left, int bottom, int right) {
		return matteBorder_SC(top, left, bottom, right, UIManager.getColor("Table.gridColor"));
	}
}
