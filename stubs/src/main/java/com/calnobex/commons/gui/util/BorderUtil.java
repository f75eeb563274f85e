package com.calnobex.commons.gui.util;

import com.calnobex.commons.gui.factory.BorderFactory_SC;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/** Stand-in for the maker's framework: common borders. */
public final class BorderUtil {
	public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();

	private BorderUtil() {
	}

	public static Border shadowBorderDown() {
		return BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_SHADOW_BORDER_COLOR);
	}

	public static Border toolbarShadowBorder() {
		return BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_BORDER_COLOR2);
	}

	public static Border getLineStrokeBorder_SC() {
		return BorderFactory.createLineBorder(ColorUtil.TOOLBAR_BORDER_COLOR2, ScalingUtil.int_SC(1));
	}
}
