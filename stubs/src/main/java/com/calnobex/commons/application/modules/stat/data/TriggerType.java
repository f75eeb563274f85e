package com.calnobex.commons.application.modules.stat.data;

/** Stand-in for the maker's framework: what opened a window, in usage events. */
public enum TriggerType {
	ON_BOARDING
}
