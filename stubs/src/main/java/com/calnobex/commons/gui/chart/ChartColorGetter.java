package com.calnobex.commons.gui.chart;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: gives each series key its own color, in the order keys are first asked for. */
public class ChartColorGetter<K> {
	private final Color[] colors;
	private final Map<K, Color> assigned = new HashMap<>();

	public ChartColorGetter(Color[] colors) {
		this.colors = colors;
	}

	public Color getColor(K key) {
		return assigned.computeIfAbsent(key, k -> colors[assigned.size() % colors.length]);
	}
}
