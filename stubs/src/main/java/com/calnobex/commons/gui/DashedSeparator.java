package com.calnobex.commons.gui;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JSeparator;

/** Stand-in for the maker's framework: a separator drawn as a dashed line. */
public class DashedSeparator extends JSeparator {
	public DashedSeparator(int orientation) {
		super(orientation);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(getForeground());
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {3, 3}, 0));
		if (getOrientation() == HORIZONTAL) {
			g2.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2);
		} else {
			g2.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight());
		}
		g2.dispose();
	}
}
