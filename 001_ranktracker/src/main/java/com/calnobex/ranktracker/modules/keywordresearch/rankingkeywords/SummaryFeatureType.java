package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords;

import com.calnobex.commons.gui.util.IconPath;

/** SERP features counted in the ranking keywords summary, one column each, in declaration order. */
public enum SummaryFeatureType {
	;

	private final IconPath iconPath;

	SummaryFeatureType(IconPath iconPath) {
		this.iconPath = iconPath;
	}

	public IconPath getIconPath() {
		return iconPath;
	}
}
