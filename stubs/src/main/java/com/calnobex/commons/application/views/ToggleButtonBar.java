package com.calnobex.commons.application.views;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/** Stand-in for the maker's framework: the flat bar of toggle buttons above a card panel. */
public class ToggleButtonBar extends JToolBar {
	public ToggleButtonBar() {
		setFloatable(false);
	}

	public GridBagConstraints getGridBagConstraints(Insets insets) {
		return new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0);
	}

	/** Adds the component at the end of the row (the bar lays its components out in a line). */
	public void addToolBarComponent(JComponent component, GridBagConstraints constraints, boolean shrink) {
		add(component, constraints);
	}

	public void addToolBarComponent(Component component) {
		add(component);
	}

	/** Adds a small fixed gap and returns it. */
	public Component addSpacer() {
		return add(Box.createRigidArea(new Dimension(5, 0)));
	}

	/** Adds a separator of the given orientation and length and returns it. */
	public Component addSeparator(int orientation, int size) {
		JSeparator separator = new JSeparator(orientation);
		separator.setMaximumSize(orientation == JSeparator.VERTICAL ? new Dimension(2, size) : new Dimension(size, 2));
		return add(separator);
	}

	/** Adds a fixed gap of the given width. */
	public void addHorizontalSpacer(double width) {
		add(Box.createRigidArea(new Dimension((int) Math.round(width), 0)));
	}
}
