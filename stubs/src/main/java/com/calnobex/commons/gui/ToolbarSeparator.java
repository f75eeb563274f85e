package com.calnobex.commons.gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JSeparator;

/** Stand-in for the maker's framework: the thin vertical line between toolbar groups. */
public class ToolbarSeparator extends JSeparator {
	public ToolbarSeparator() {
		super(VERTICAL);
		setForeground(new Color(0xDD, 0xDD, 0xDD));
		setPreferredSize(new Dimension(1, 24));
	}
}
