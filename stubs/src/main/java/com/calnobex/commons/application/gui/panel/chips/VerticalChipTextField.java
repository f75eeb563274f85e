package com.calnobex.commons.application.gui.panel.chips;

import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.awt.GridLayout;

/** Stand-in for the maker's framework: a chip field listing its chips one under another, the typing field last. */
public class VerticalChipTextField extends ChipTextField {
	public VerticalChipTextField(StringKey placeholder, Color chipColor, Color chipHoverColor, SVGColor closeColor, SVGColor closeHoverColor) {
		super(new GridLayout(0, 1, 2, 2), placeholder, chipColor, chipHoverColor, closeColor, closeHoverColor);
	}
}
