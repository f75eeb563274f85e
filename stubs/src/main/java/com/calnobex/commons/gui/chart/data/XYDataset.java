package com.calnobex.commons.gui.chart.data;

import java.awt.Color;
import java.util.Date;
import java.util.TreeMap;

/** Stand-in for the maker's framework: one named, colored chart series, its values by date. */
public class XYDataset<V> extends TreeMap<Date, V> {
	private Color color;
	private String name;

	public XYDataset() {
	}

	public XYDataset(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
