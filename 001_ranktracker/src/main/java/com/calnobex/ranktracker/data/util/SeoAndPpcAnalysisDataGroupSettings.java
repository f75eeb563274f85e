/*
 * Holds which SEO and PPC analysis parts an update covers, in an EnumSet, so duplicates collapse.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * Which parts of the SEO and PPC analysis to update; all of them unless chosen.
 */
public class SeoAndPpcAnalysisDataGroupSettings implements DataGroupSettings {

	public enum Setting {
		NUMBER_OF_SEARCHES, COMPETITION, PPC_ANALYSIS
	}

	private final Set<Setting> selected = EnumSet.noneOf(Setting.class);

	public SeoAndPpcAnalysisDataGroupSettings(Setting... settings) {
		// No arguments selects all three settings; otherwise only the given ones count.
		selected.addAll(settings.length == 0 ? EnumSet.allOf(Setting.class) : Arrays.asList(settings));
	}

	public Set<Setting> getSelectedDataGroupSettings() {
		return selected;
	}

	public Set<Setting> getSupportedDataGroupSettings() {
		// Returns a new set on each call, so changing it does not touch the selection.
		return EnumSet.allOf(Setting.class);
	}
}
