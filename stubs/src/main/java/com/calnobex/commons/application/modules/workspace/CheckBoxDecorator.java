package com.calnobex.commons.application.modules.workspace;

import java.awt.Color;

import javax.swing.JCheckBox;

/** Stand-in for the maker's framework: gives a check box the green look; returns the same check box. */
public final class CheckBoxDecorator {
	private static final Color GREEN = new Color(0x2E, 0x9E, 0x3F);

	private CheckBoxDecorator() {
	}

	public static JCheckBox decorateGreenStyle(JCheckBox checkBox) {
		checkBox.setForeground(GREEN);
		return checkBox;
	}
}
