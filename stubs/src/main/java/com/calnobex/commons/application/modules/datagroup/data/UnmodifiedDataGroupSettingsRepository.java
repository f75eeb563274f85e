package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: fixed settings for some data groups, not tied to the saved ones. */
public class UnmodifiedDataGroupSettingsRepository<G extends DataGroup> implements DataGroupSettingsRepository<G> {

	private final Map<G, DataGroupSettings> settings;

	public UnmodifiedDataGroupSettingsRepository(G dataGroup, DataGroupSettings settings) {
		this(Collections.singletonMap(dataGroup, settings));
	}

	public UnmodifiedDataGroupSettingsRepository(Map<G, ? extends DataGroupSettings> settings) {
		this.settings = new HashMap<>(settings);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <S extends DataGroupSettings> S getSettings(G dataGroup) {
		return (S) settings.get(dataGroup);
	}
}
