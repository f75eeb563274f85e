package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.UnicodeURL;

/**
 * A domain found in the result pages of the keywords checked for competitor suggestions: for how many of them it
 * ranks and at which positions.
 */
public class PotentialCompetitor {
	private final UnicodeURL url;
	private int keywordsCount;
	private int positionsSum;
	private boolean selected;

	public PotentialCompetitor(UnicodeURL url) {
		this.url = url;
	}

	public UnicodeURL getUrl() {
		return url;
	}

	public void addPosition(int position) {
		keywordsCount++;
		positionsSum += position;
	}

	public int getKeywordsCount() {
		return keywordsCount;
	}

	public double getAveragePosition() {
		return keywordsCount == 0 ? 0 : (double) positionsSum / keywordsCount;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
