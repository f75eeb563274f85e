package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.ButtonTextShrinker;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the maker's framework: the flat bar of toggle buttons above a card panel. While the bar is wider than
 * its room, the texts of its buttons are cut, but not of those in a component added with shrink off
 * ({@link ButtonTextShrinker}).
 */
public class ToggleButtonBar extends JToolBar {
	private final Set<Component> fixed = new HashSet<>();
	/** The width of the row that the bar last fitted, when the row is not its own. */
	private int rowWidth = -1;

	public ToggleButtonBar() {
		setFloatable(false);
	}

	public GridBagConstraints getGridBagConstraints(Insets insets) {
		return new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0);
	}

	/** Adds the component at the end of the row (the bar lays its components out in a line). */
	public void addToolBarComponent(JComponent component, GridBagConstraints constraints, boolean shrink) {
		if (!shrink)
			fixed.add(component);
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

	/**
	 * A bar under its card panel fits itself; a bar that a view put into a row of its own fits that row, cutting the
	 * texts beside it too.
	 */
	@Override
	public void doLayout() {
		if (!inOwnRow())
			ButtonTextShrinker.fit(getParent(), buttons(), ButtonTextShrinker.buttons(getParent(), component -> component != this));
		else
			ButtonTextShrinker.fit(this, buttons(), List.of());
		super.doLayout();
	}

	/** A row that is not the bar's own can change its width and not the bar's: the bar then fits that row again. */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		if (!inOwnRow() && getParent().getWidth() != rowWidth) {
			rowWidth = getParent().getWidth();
			invalidate();
		}
		super.setBounds(x, y, width, height);
	}

	private boolean inOwnRow() {
		return getParent() == null || getParent() instanceof ToggleButtonCardPanel;
	}

	/** A bar in its own row asks for the room of its whole texts. */
	@Override
	public Dimension getPreferredSize() {
		return inOwnRow() ? ButtonTextShrinker.whole(buttons(), super.getPreferredSize()) : super.getPreferredSize();
	}

	private List<JComponent> buttons() {
		return ButtonTextShrinker.buttons(this, component -> !fixed.contains(component));
	}
}
