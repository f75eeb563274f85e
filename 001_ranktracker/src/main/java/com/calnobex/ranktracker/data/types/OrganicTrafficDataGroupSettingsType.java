/*
 * Table field type that turns organic traffic settings into text and back. The settings are kept
 * as the names of their selected Setting constants.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.util.OrganicTrafficDataGroupSettings;

import java.util.Arrays;
import java.util.stream.Collectors;

/** Stores the selected parts as their names separated by commas. */
public class OrganicTrafficDataGroupSettingsType extends ElementalType<OrganicTrafficDataGroupSettings> {
	public static final OrganicTrafficDataGroupSettingsType TYPE = new OrganicTrafficDataGroupSettingsType();

	@Override
	public Class<OrganicTrafficDataGroupSettings> getFieldClass() {
		return OrganicTrafficDataGroupSettings.class;
	}

	@Override
	public String serialize(OrganicTrafficDataGroupSettings value) {
		// Names follow the order getSelectedDataGroupSettings returns them in; an empty selection
		// gives an empty string.
		return value == null ? null : value.getSelectedDataGroupSettings().stream().map(Enum::name).collect(Collectors.joining(","));
	}

	@Override
	public OrganicTrafficDataGroupSettings deserialize(String value) {
		// Empty pieces are skipped, so "" builds settings from an empty array. An unknown name
		// throws IllegalArgumentException from valueOf.
		return value == null ? null : new OrganicTrafficDataGroupSettings(Arrays.stream(value.split(",")).filter(s -> !s.isEmpty())
				.map(OrganicTrafficDataGroupSettings.Setting::valueOf).toArray(OrganicTrafficDataGroupSettings.Setting[]::new));
	}
}
