package com.calnobex.commons.application.views;

import javax.swing.Box;
import javax.swing.JToolBar;
import java.awt.Dimension;

/** Stand-in for the maker's framework: the flat bar of toggle buttons above a card panel. */
public class ToggleButtonBar extends JToolBar {
	public ToggleButtonBar() {
		setFloatable(false);
	}

	/** Adds a fixed gap of the given width. */
	public void addHorizontalSpacer(double width) {
		add(Box.createRigidArea(new Dimension((int) Math.round(width), 0)));
	}
}
