package com.calnobex.commons.gui.util;

import java.awt.Dimension;
import java.awt.Insets;

/**
 * Stand-in for the maker's framework: sizes for high-density screens. Since Java 9 the toolkit scales the
 * whole user interface itself, so a size in logical pixels is kept as it is.
 */
public final class ScalingUtil {
	private static final double SCALE = 1.0;

	private ScalingUtil() {
	}

	public static int int_SC(int value) {
		return (int) Math.round(value * SCALE);
	}

	public static float float_SC(float value) {
		return (float) (value * SCALE);
	}

	public static double double_SC(double value) {
		return value * SCALE;
	}

	public static Dimension dimension_SC(int width, int height) {
		return new Dimension(int_SC(width), int_SC(height));
	}

	public static Insets insets_SC(int top, int left, int bottom, int right) {
		return new Insets(int_SC(top), int_SC(left), int_SC(bottom), int_SC(right));
	}
}
