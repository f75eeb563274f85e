package com.calnobex.commons.application.modules.datagroup.provider;

/** Stand-in for the maker's framework: gives the settings of the data group being edited. */
public interface DataGroupSettingProvider<S> {
	S getDataGroupSetting();
}
