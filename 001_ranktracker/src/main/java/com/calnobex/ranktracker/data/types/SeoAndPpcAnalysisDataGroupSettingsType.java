/*
 * Converts SeoAndPpcAnalysisDataGroupSettings to and from one stored string and back; a null value
 * stays null in both directions.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.util.SeoAndPpcAnalysisDataGroupSettings;

import java.util.Arrays;
import java.util.stream.Collectors;

/** Stores the selected parts as their names separated by commas. */
public class SeoAndPpcAnalysisDataGroupSettingsType extends ElementalType<SeoAndPpcAnalysisDataGroupSettings> {
	public static final SeoAndPpcAnalysisDataGroupSettingsType TYPE = new SeoAndPpcAnalysisDataGroupSettingsType();

	@Override
	public Class<SeoAndPpcAnalysisDataGroupSettings> getFieldClass() {
		return SeoAndPpcAnalysisDataGroupSettings.class;
	}

	@Override
	public String serialize(SeoAndPpcAnalysisDataGroupSettings value) {
		// Uses the enum constant names, so renaming a Setting constant makes already stored
		// strings fail to load.
		return value == null ? null : value.getSelectedDataGroupSettings().stream().map(Enum::name).collect(Collectors.joining(","));
	}

	@Override
	public SeoAndPpcAnalysisDataGroupSettings deserialize(String value) {
		// Empty pieces are skipped, so "X,,Y" yields two settings; a name with no matching Setting
		// constant makes valueOf throw IllegalArgumentException.
		return value == null ? null : new SeoAndPpcAnalysisDataGroupSettings(Arrays.stream(value.split(",")).filter(s -> !s.isEmpty())
				.map(SeoAndPpcAnalysisDataGroupSettings.Setting::valueOf).toArray(SeoAndPpcAnalysisDataGroupSettings.Setting[]::new));
	}
}
