package com.calnobex.commons.gui;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Stand-in for the maker's framework: a toolbar laid out as one row of components, left to right. The adders
 * return the toolbar so calls chain; a "shrink" panel is a nested row of buttons.
 */
public class PureToolBarView extends LocalizedPanel {
	private int spacer = 5;
	private int column;

	public enum SeparatorSize {
		SMALL(2);

		private final int width;

		SeparatorSize(int width) {
			this.width = width;
		}
	}

	public PureToolBarView() {
		super(new GridBagLayout());
		setOpaque(false);
	}

	public PureToolBarView(Border border) {
		this();
		setBorder(border);
	}

	public GridBagConstraints getGridBagConstraints(Insets insets) {
		return new GridBagConstraints(column, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0);
	}

	public GridBagConstraints getGridBagConstraints() {
		return getGridBagConstraints(EMPTY_INSETS);
	}

	public PureToolBarView addToolBarComponent(JComponent component, GridBagConstraints constraints) {
		constraints.gridx = column++;
		add(component, constraints);
		return this;
	}

	public PureToolBarView addToolBarComponent(JComponent component) {
		return addToolBarComponent(component, getGridBagConstraints());
	}

	public void setDefaultSeparatorSize(SeparatorSize size) {
		spacer = size.width;
	}

	public PureToolBarView addSpacer() {
		return addToolBarComponent((JComponent) Box.createHorizontalStrut(spacer));
	}

	public PureToolBarView addSeparator() {
		GridBagConstraints constraints = getGridBagConstraints();
		constraints.fill = GridBagConstraints.VERTICAL;
		return addToolBarComponent(new JSeparator(SwingConstants.VERTICAL), constraints);
	}

	public PureToolBarView addSeparatorAndSpacer() {
		return addSeparator().addSpacer();
	}

	public PureToolBarView addSeparatorEnclosedSpacers() {
		return addSpacer().addSeparator().addSpacer();
	}

	/** Fills the rest of the row, weighted against other fillers. */
	public PureToolBarView addHorizontalSpacer(double weight) {
		GridBagConstraints constraints = getGridBagConstraints();
		constraints.weightx = weight;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		return addToolBarComponent((JComponent) Box.createHorizontalGlue(), constraints);
	}

	public PureToolBarView createShrinkButtonTextPanel() {
		PureToolBarView panel = new PureToolBarView();
		addToolBarComponent(panel);
		return panel;
	}

	public PureToolBarView addShrinkButton(AbstractButton button) {
		return addToolBarComponent(button);
	}

	public PureToolBarView addShrinkSpacer() {
		return addSpacer();
	}

	public PureToolBarView addShrinkSeparator() {
		return addSeparator();
	}

	public PureToolBarView addShrinkSeparatorWithSpacers() {
		return addSeparatorEnclosedSpacers();
	}
}
