package com.calnobex.commons.application.modules.datagroup.data.settings;

/** Stand-in for the maker's framework: the options chosen for updating one data group. */
public interface DataGroupSettings {
}
