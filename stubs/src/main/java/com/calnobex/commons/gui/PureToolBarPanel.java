package com.calnobex.commons.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/** Stand-in for the maker's framework: a toolbar row of the given height and inner margins. */
public class PureToolBarPanel extends PureToolBarView {
	public static final int VERTICAL = SwingConstants.VERTICAL;
	private static final int SPACER = 5;

	public PureToolBarPanel(int height, Insets insets) {
		super(new EmptyBorder(insets));
		setPreferredSize(new Dimension(0, height));
	}

	public void addToolBarComponent(JComponent component, GridBagConstraints constraints, boolean shrink) {
		addToolBarComponent(component, constraints);
	}

	/** A gap of the given part of the usual spacer. */
	public void addSpacer(float part) {
		addToolBarComponent((JComponent) Box.createHorizontalStrut(Math.round(SPACER * part)));
	}

	public void addSeparator(int orientation) {
		GridBagConstraints constraints = getGridBagConstraints();
		constraints.fill = orientation == VERTICAL ? GridBagConstraints.VERTICAL : GridBagConstraints.HORIZONTAL;
		addToolBarComponent(new JSeparator(orientation), constraints);
	}
}
