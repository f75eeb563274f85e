package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.util.function.Predicate;

/** Stand-in for the maker's framework: tells whether the settings chosen for a data group can be used. */
public interface DataGroupSettingsValidatorFactory<G extends DataGroup> {
	Predicate<DataGroupSettings> create(G dataGroup);

	/** Accepts every setting. */
	static <G extends DataGroup> DataGroupSettingsValidatorFactory<G> empty() {
		return group -> settings -> true;
	}
}
