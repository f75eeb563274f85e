package com.calnobex.commons.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** Stand-in for the maker's framework: user-interface helpers and palettes. */
public final class UiUtil {
	public static final String HIDE_TAB_AREA = "hideTabArea";
	/** Distinct colours for series; the smooth palette holds lighter tints of them. */
	public static final Color[] PREDEFINED_COLORS = {new Color(0x2F7ED8), new Color(0xF28F43), new Color(0x8BBC21),
			new Color(0x910000), new Color(0x1AADCE), new Color(0x492970), new Color(0x77A1E5), new Color(0xC42525)};
	public static final Color[] PREDEFINED_SMOOTH_COLORS = new Color[PREDEFINED_COLORS.length];

	static {
		for (int i = 0; i < PREDEFINED_COLORS.length; i++) {
			Color c = PREDEFINED_COLORS[i];
			PREDEFINED_SMOOTH_COLORS[i] = new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2);
		}
	}

	public static final Color TEXT_HEADER_COLOR = ColorUtil.TEXT_HEADER_COLOR;
	public static final javax.swing.border.Border LINE_GREY_BORDER = javax.swing.BorderFactory.createLineBorder(Color.GRAY);

	private UiUtil() {
	}

	/** A border of table-grid lines of the given widths on each side. */
	public static javax.swing.border.Border createTableBorder(int top, int left, int bottom, int right) {
		return javax.swing.BorderFactory.createMatteBorder(top, left, bottom, right, javax.swing.UIManager.getColor("Table.gridColor"));
	}

	/** Makes the component's font bold and returns the component. */
	public static <C extends Component> C bold(C component) {
		return FontUtil.bold(component);
	}

	public static Color getInactiveTextfieldColor() {
		Color color = javax.swing.UIManager.getColor("TextField.inactiveForeground");
		return color != null ? color : Color.GRAY;
	}

	public static String getHEXColorCode(Color color) {
		return ColorUtil.getHEXColorCode(color);
	}

	public static java.awt.Font getWizardHeaderFont() {
		return FontUtil.getWizardHeaderFont();
	}

	public static Color getBackgroundLightColor() {
		Color color = javax.swing.UIManager.getColor("Panel.background");
		return color != null ? color.brighter() : Color.WHITE;
	}

	public static void setBold(Component component) {
		FontUtil.setBold(component);
	}

	public static void setFontSize(Component component, float size) {
		FontUtil.setFontSize(component, size);
	}

	public static Color getMenuBackground() {
		return javax.swing.UIManager.getColor("Menu.background");
	}

	/** Adds the item to the menu (popup or menu) and returns it. */
	public static JMenuItem addMenuItem(JComponent menu, JMenuItem item) {
		menu.add(item);
		return item;
	}

	public static void addSeparator(JComponent menu) {
		if (menu instanceof JMenu) {
			((JMenu) menu).addSeparator();
		} else if (menu instanceof JPopupMenu) {
			((JPopupMenu) menu).addSeparator();
		}
	}

	/** Pins minimum, preferred and maximum size. */
	public static void setAllSizes(JComponent component, java.awt.Dimension size) {
		component.setMinimumSize(size);
		component.setPreferredSize(size);
		component.setMaximumSize(size);
	}

	/** Binds the key stroke to the action in the component's input map of the given condition. */
	public static void addHotKey(JComponent component, javax.swing.Action action, javax.swing.KeyStroke keyStroke, String name, int condition) {
		component.getInputMap(condition).put(keyStroke, name);
		component.getActionMap().put(name, action);
	}

	/** The component's bounds in its parent's coordinates. */
	public static java.awt.Rectangle getBoundsRelativeToParent(Component component) {
		return component.getBounds();
	}

	/** Gives the component the focus once it is shown. */
	public static void requestFocus(JComponent component) {
		javax.swing.SwingUtilities.invokeLater(component::requestFocusInWindow);
	}

	/** Selects the first line of the text area equal to the text (trimmed) and scrolls to it. */
	public static void selectLine(javax.swing.JTextArea area, String text) {
		String[] lines = area.getText().split("\n", -1);
		for (int i = 0, start = 0; i < lines.length; start += lines[i++].length() + 1)
			if (lines[i].trim().equals(text)) {
				area.requestFocusInWindow();
				area.select(start, start + lines[i].length());
				return;
			}
	}

	/** Enables or disables the component and everything inside it. */
	public static void setEnabled(Component component, boolean enabled) {
		component.setEnabled(enabled);
		if (component instanceof Container) {
			for (Component c : ((Container) component).getComponents()) {
				setEnabled(c, enabled);
			}
		}
	}

	/** The gap between a label's icon and its text. */
	public static int getLabelTextIconGap() {
		return ScalingUtil.int_SC(4);
	}

	public static ImageIcon getRectIcon(Color color, int width, int height) {
		BufferedImage image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		return new ImageIcon(image);
	}
}
