package com.calnobex.commons.gui;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;

/** Stand-in for the maker's framework: shows a value with a small square in the colour that getColor(Object) gives. */
public class SingleColorQuadTableCellRenderer extends FixedValueSingleColorQuadTableCellRenderer {
	public SingleColorQuadTableCellRenderer(int alignment, int iconTextGap) {
		super(alignment, iconTextGap, 0, 0, 0);
	}
}
