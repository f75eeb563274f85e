package com.calnobex.commons.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Stand-in for the maker's framework: marks a renderer's button as rolled over while the mouse is on it. */
public class HoverRendererButtonTableMouseListener extends MouseMotionAdapter {
	private final JTable table;
	private final AbstractButton[] buttons;
	private Component rendererComponent;

	public HoverRendererButtonTableMouseListener(JTable table, AbstractButton[] buttons) {
		this.table = table;
		this.buttons = buttons;
	}

	public void setRendererComponent(Component rendererComponent) {
		this.rendererComponent = rendererComponent;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint()), column = table.columnAtPoint(e.getPoint());
		if (row < 0 || column < 0 || rendererComponent == null)
			return;
		Rectangle cell = table.getCellRect(row, column, false);
		for (AbstractButton button : buttons) {
			Point p = SwingUtilities.convertPoint(button.getParent(), button.getLocation(), rendererComponent);
			boolean over = button.isVisible() && new Rectangle(cell.x + p.x, cell.y + p.y, button.getWidth(), button.getHeight()).contains(e.getPoint());
			if (button.getModel().isRollover() != over) {
				button.getModel().setRollover(over);
				table.repaint(cell);
			}
		}
	}
}
