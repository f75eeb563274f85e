package com.calnobex.commons.gui.chart.views;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** Stand-in for the maker's framework: the panel a chart controller shows (a chart and its controls). */
public class ChartComponent extends JPanel {
	public ChartComponent(LayoutManager layout) {
		super(layout);
	}
}
