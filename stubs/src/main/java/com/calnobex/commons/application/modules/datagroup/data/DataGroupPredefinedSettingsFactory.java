package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/** Stand-in for the maker's framework: makes the default settings of a data group. */
public interface DataGroupPredefinedSettingsFactory<G extends DataGroup> {
	DataGroupSettings createPredefinedSettings(G dataGroup);
}
