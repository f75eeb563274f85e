package com.calnobex.commons.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the maker's framework: while a row of buttons is wider than the room it has, the widest buttons (and
 * labels) are made narrower, all to the same width, so their texts are cut (the full text becomes the tooltip); the
 * texts come back whole when the row has room again. A row calls {@link #fit} as it lays itself out; from then on
 * its buttons can be given as little as the width of their icon and "..." (or 40 px, when those are wider).
 */
public final class ButtonTextShrinker {
	/** Client property of a cut button: its whole width. */
	private static final String WHOLE_WIDTH = "buttonTextShrinker.wholeWidth";
	private static final String OWN_TOOLTIP = "buttonTextShrinker.tooltip";
	/** Client property of a button whose size its view set: that size, its whole size. */
	private static final String OWN_SIZE = "buttonTextShrinker.size";
	/** The width a button can always be cut to, though its icon and "..." need more. */
	private static final int NARROWEST = 40;

	private ButtonTextShrinker() {
	}

	/**
	 * Cuts the texts of the first buttons so that the row fits into its room, and of all the row's buttons when those
	 * alone can't make it fit; when a button's width changed, the row is laid out again (its parent gives it room for
	 * the new widths).
	 */
	public static void fit(Container row, Collection<JComponent> first, Collection<JComponent> others) {
		List<JComponent> all = new ArrayList<>(first);
		all.addAll(others);
		Map<JComponent, Integer> before = widths(all);
		int room = room(row);
		if (cut(row, all, Integer.MAX_VALUE) > room) {
			if (cut(row, first, 0) <= room || others.isEmpty())
				shrink(row, first, room);
			else
				shrink(row, all, room);
		}
		if (!before.equals(widths(all)))
			SwingUtilities.invokeLater(row::revalidate);
	}

	/**
	 * The visible buttons and labels with a text below the container, leaving out those below a component that the
	 * filter refuses and the renderers of tables, lists and combo boxes.
	 */
	public static List<JComponent> buttons(Container container, Predicate<Component> filter) {
		List<JComponent> buttons = new ArrayList<>();
		for (Component component : container.getComponents()) {
			if (!component.isVisible() || !filter.test(component) || component instanceof CellRendererPane)
				continue;
			if (component instanceof AbstractButton || component instanceof JLabel) {
				JComponent button = (JComponent) component;
				String text = text(button);
				if (text != null && !text.isEmpty())
					buttons.add(button);
			} else if (component instanceof Container)
				buttons.addAll(buttons((Container) component, filter));
		}
		return buttons;
	}

	private static String text(JComponent button) {
		return button instanceof JLabel ? ((JLabel) button).getText() : ((AbstractButton) button).getText();
	}

	/** The width that shows the button's icon and "..." for its text, or 40 px when that is wider. */
	private static int narrowest(JComponent button) {
		Insets insets = button.getInsets();
		Icon icon = button instanceof JLabel ? ((JLabel) button).getIcon() : ((AbstractButton) button).getIcon();
		int gap = button instanceof JLabel ? ((JLabel) button).getIconTextGap() : ((AbstractButton) button).getIconTextGap();
		return Math.min(NARROWEST, insets.left + insets.right + (icon == null ? 0 : icon.getIconWidth() + gap) + button.getFontMetrics(button.getFont()).stringWidth("..."));
	}

	/** The size a row would have with its buttons' whole texts. */
	public static Dimension whole(Collection<JComponent> buttons, Dimension size) {
		for (JComponent button : buttons) {
			Object whole = button.getClientProperty(WHOLE_WIDTH);
			if (whole != null)
				size.width += (Integer) whole - button.getPreferredSize().width;
		}
		return size;
	}

	private static Map<JComponent, Integer> widths(List<JComponent> buttons) {
		Map<JComponent, Integer> widths = new HashMap<>();
		for (JComponent button : buttons)
			widths.put(button, button.getPreferredSize().width);
		return widths;
	}

	/** The room from the row's left edge to the nearest right edge of the row and of the containers around it. */
	private static int room(Container row) {
		int room = row.getWidth();
		int x = 0;
		for (Component component = row; component.getParent() != null && !(component instanceof Window); component = component.getParent()) {
			x += component.getX();
			room = Math.min(room, component.getParent().getWidth() - x);
		}
		return room;
	}

	/** Finds the widest cut with which the row fits its room, or is as narrow as these buttons can make it. */
	private static void shrink(Container row, Collection<JComponent> buttons, int room) {
		int narrow = 0;
		int wide = 0;
		cut(row, buttons, Integer.MAX_VALUE);
		for (JComponent button : buttons)
			wide = Math.max(wide, button.getPreferredSize().width);
		int target = Math.max(room, cut(row, buttons, 0));
		while (narrow < wide) {
			int middle = (narrow + wide + 1) / 2;
			if (cut(row, buttons, middle) <= target)
				narrow = middle;
			else
				wide = middle - 1;
		}
		cut(row, buttons, narrow);
		// a button beside which the row has room (another row of a form is the wider) gets its whole width back
		for (JComponent button : buttons)
			if (button.getClientProperty(WHOLE_WIDTH) != null && cut(row, List.of(button), Integer.MAX_VALUE) > target)
				cut(row, List.of(button), narrow);
	}

	/** Makes each button no wider than the given width, or its narrowest, and returns the row's preferred width then. */
	private static int cut(Container row, Collection<JComponent> buttons, int width) {
		for (JComponent button : buttons) {
			if (button.getClientProperty(WHOLE_WIDTH) != null)
				button.setPreferredSize((Dimension) button.getClientProperty(OWN_SIZE));
			else
				button.putClientProperty(OWN_SIZE, button.isPreferredSizeSet() ? button.getPreferredSize() : null);
			Dimension whole = button.getPreferredSize();
			int narrowest = Math.min(whole.width, narrowest(button));
			boolean isCut = whole.width > Math.max(width, narrowest);
			button.setPreferredSize(isCut ? new Dimension(Math.max(width, narrowest), whole.height) : (Dimension) button.getClientProperty(OWN_SIZE));
			button.setMinimumSize(new Dimension(narrowest, whole.height));
			button.putClientProperty(WHOLE_WIDTH, isCut ? whole.width : null);
			if (isCut && (button.getToolTipText() == null || button.getClientProperty(OWN_TOOLTIP) != null)) {
				button.setToolTipText(text(button));
				button.putClientProperty(OWN_TOOLTIP, Boolean.TRUE);
			} else if (!isCut && button.getClientProperty(OWN_TOOLTIP) != null) {
				button.setToolTipText(null);
				button.putClientProperty(OWN_TOOLTIP, null);
			}
			for (Component component = button; component != null && component != row; component = component.getParent())
				component.invalidate();
		}
		if (row.getLayout() instanceof LayoutManager2)
			((LayoutManager2) row.getLayout()).invalidateLayout(row);
		return row.getLayout().preferredLayoutSize(row).width;
	}
}
