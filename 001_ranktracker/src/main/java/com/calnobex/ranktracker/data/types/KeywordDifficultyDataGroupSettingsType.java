/*
 * Table field type that turns keyword difficulty settings into text and back. Only the selected
 * search engines survive the round trip, and each engine is looked up again through
 * SearchEngineList when read.
 */
package com.calnobex.ranktracker.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.util.KeywordDifficultyDataGroupSettings;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

/** Stores the selected search engines as their ids separated by commas. */
public class KeywordDifficultyDataGroupSettingsType extends ElementalType<KeywordDifficultyDataGroupSettings> {
	public static final KeywordDifficultyDataGroupSettingsType TYPE = new KeywordDifficultyDataGroupSettingsType();

	@Override
	public Class<KeywordDifficultyDataGroupSettings> getFieldClass() {
		return KeywordDifficultyDataGroupSettings.class;
	}

	@Override
	public String serialize(KeywordDifficultyDataGroupSettings value) {
		// Each engine is written by its getType id. For example, engines with ids a and b give
		// "a,b", and no engines give an empty string.
		return value == null ? null : value.getSelectedSearchEngines().stream().map(SearchEngineType::getType).collect(Collectors.joining(","));
	}

	@Override
	public KeywordDifficultyDataGroupSettings deserialize(String value) {
		// Ids for which SearchEngineList returns no engine are dropped, not reported. A stored
		// list can therefore come back shorter if an engine is no longer known.
		return value == null ? null : new KeywordDifficultyDataGroupSettings(Arrays.stream(value.split(","))
				.map(SearchEngineList.getInstance()::get).filter(Objects::nonNull).collect(Collectors.toList()));
	}
}
