package com.calnobex.commons.gui.border;

import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

/** Stand-in for the maker's framework: a one-pixel line border with rounded corners. */
public class RoundCornerBorder extends AbstractBorder {
	private final Color color;

	public RoundCornerBorder(Color color) {
		this.color = color;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(color);
		int arc = ScalingUtil.int_SC(8);
		g2.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
		g2.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c) {
		int i = ScalingUtil.int_SC(2);
		return new Insets(i, i, i, i);
	}
}
