package com.calnobex.commons.gui.chart.data;

import com.calnobex.commons.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the maker's framework: what an XY chart marks along its date axis (date and label); tells its listeners of changes. */
public class XYChartModel {
	private final List<Pair<Date, String>> markers = new ArrayList<>();
	private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

	public void addMarker(Date date, String label) {
		markers.add(Pair.create(date, label));
		listeners.forEach(Runnable::run);
	}

	public List<Pair<Date, String>> getMarkers() {
		return markers;
	}

	public void addChangeListener(Runnable listener) {
		listeners.add(listener);
	}
}
