package com.calnobex.commons.gui.renderer;

import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Stand-in for the maker's framework: shows a number with a small coloured square; the colour runs from red
 * (bad value) over yellow (normal) to green (good), smoothly or in three steps.
 */
public class FixedValueSingleColorQuadTableCellRenderer extends JPanel implements TableCellRenderer {
	private static final Color BAD = new Color(0xE0, 0x4B, 0x3A), NORMAL = new Color(0xF2, 0xC0, 0x3C), GOOD = new Color(0x5C, 0xB8, 0x5C);
	protected final JLabel label = new JLabel();
	private final double bad, normal, good;
	private final boolean smooth;

	public FixedValueSingleColorQuadTableCellRenderer(int alignment, int iconTextGap, double bad, double normal, double good) {
		this(alignment, iconTextGap, bad, normal, good, true);
	}

	public FixedValueSingleColorQuadTableCellRenderer(int alignment, int iconTextGap, double bad, double normal, double good, boolean smooth) {
		super(new BorderLayout());
		this.bad = bad;
		this.normal = normal;
		this.good = good;
		this.smooth = smooth;
		label.setHorizontalAlignment(alignment);
		label.setIconTextGap(ScalingUtil.int_SC(iconTextGap * 2));
		add(label, BorderLayout.CENTER);
	}

	/** The colour of the value on the bad-normal-good scale; null for no value. */
	public static Color getColor(Number value, double bad, double normal, double good, boolean smooth) {
		if (value == null || good == bad) {
			return null;
		}
		double t = Math.max(0, Math.min(1, (value.doubleValue() - bad) / (good - bad)));
		double n = (normal - bad) / (good - bad);
		if (!smooth) {
			return t < n / 2 ? BAD : t < (n + 1) / 2 ? NORMAL : GOOD;
		}
		return t <= n ? mix(BAD, NORMAL, n == 0 ? 1 : t / n) : mix(NORMAL, GOOD, (t - n) / (1 - n));
	}

	private static Color mix(Color a, Color b, double t) {
		return new Color((int) (a.getRed() + (b.getRed() - a.getRed()) * t), (int) (a.getGreen() + (b.getGreen() - a.getGreen()) * t),
				(int) (a.getBlue() + (b.getBlue() - a.getBlue()) * t));
	}

	protected Color getColor(Object value) {
		return value instanceof Number ? getColor((Number) value, bad, normal, good, smooth) : null;
	}

	protected String formatValue(Object value) {
		return value == null ? "" : value.toString();
	}

	protected void setRendererValue(JTable table, Object value, boolean isSelected, int row, int column) {
		label.setText(formatValue(value));
		Color color = getColor(value);
		int size = label.getFont().getSize() - 2;
		label.setIcon(color == null ? null : UiUtil.getRectIcon(color, size, size));
		label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setRendererValue(table, value, isSelected, row, column);
		return this;
	}
}
