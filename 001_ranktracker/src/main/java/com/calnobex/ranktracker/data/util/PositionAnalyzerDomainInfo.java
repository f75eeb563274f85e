package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.util.PositionAnalyzerFilter;

import java.util.ArrayList;
import java.util.List;

/** A site whose position is looked for: its last found positions (at least one) and the filter matching its URLs. */
public class PositionAnalyzerDomainInfo {

	private final List<Integer> lastFoundPosition;
	private final PositionAnalyzerFilter positionAnalyzerFilter;

	public PositionAnalyzerDomainInfo(List<Integer> lastFoundPosition, PositionAnalyzerFilter positionAnalyzerFilter) {
		this.lastFoundPosition = new ArrayList<>(lastFoundPosition);
		this.positionAnalyzerFilter = positionAnalyzerFilter;
	}

	public List<Integer> getLastFoundPosition() {
		return lastFoundPosition;
	}

	public void addLastFoundPosition(int position) {
		lastFoundPosition.add(0, position);
	}

	public PositionAnalyzerFilter getPositionAnalyzerFilter() {
		return positionAnalyzerFilter;
	}
}
