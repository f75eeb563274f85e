package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.util.Collections;

/** Stand-in for the maker's framework: gives the settings to use for each data group. */
public interface DataGroupSettingsRepository<G extends DataGroup> {
	@SuppressWarnings("rawtypes")
	DataGroupSettingsRepository EMPTY = new UnmodifiedDataGroupSettingsRepository<>(Collections.emptyMap());

	<S extends DataGroupSettings> S getSettings(G dataGroup);
}
