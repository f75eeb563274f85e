package com.calnobex.commons.model.ranking;

/** Stand-in for the maker's framework: the device a ranking index answers for. */
public enum DeviceType {
	DESKTOP, MOBILE
}
