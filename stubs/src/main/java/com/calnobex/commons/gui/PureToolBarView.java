package com.calnobex.commons.gui;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Stand-in for the maker's framework: a toolbar laid out as one row of components, left to right. The adders
 * return the toolbar so calls chain; a "shrink" panel is a nested row of buttons. The outermost toolbar of a nest
 * cuts the texts of the buttons in its shrink panels while it is wider than its room, then, if still too wide, those
 * of its other buttons and labels ({@link ButtonTextShrinker}).
 */
public class PureToolBarView extends LocalizedPanel {
	private int spacer = 5;
	private int column;
	private final List<PureToolBarView> shrinkPanels = new ArrayList<>();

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
		shrinkPanels.add(panel);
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

	@Override
	public void doLayout() {
		if (isOutermost())
			ButtonTextShrinker.fit(this, shrinkButtons(), ButtonTextShrinker.buttons(this, component -> !shrinkPanels.contains(component)));
		super.doLayout();
	}

	private boolean isOutermost() {
		return SwingUtilities.getAncestorOfClass(PureToolBarView.class, this) == null;
	}

	private List<JComponent> shrinkButtons() {
		List<JComponent> shrinkButtons = new ArrayList<>();
		for (PureToolBarView panel : shrinkPanels)
			shrinkButtons.addAll(ButtonTextShrinker.buttons(panel, component -> true));
		return shrinkButtons;
	}

	/** The outermost toolbar asks for the room of its whole texts. */
	@Override
	public Dimension getPreferredSize() {
		return isOutermost() ? ButtonTextShrinker.whole(ButtonTextShrinker.buttons(this, component -> true), super.getPreferredSize()) : super.getPreferredSize();
	}
}
