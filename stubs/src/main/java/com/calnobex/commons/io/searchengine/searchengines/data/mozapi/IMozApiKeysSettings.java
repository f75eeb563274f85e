package com.calnobex.commons.io.searchengine.searchengines.data.mozapi;

/** Stand-in for the maker's framework: authority settings; whether authority columns replace the rank columns. */
public interface IMozApiKeysSettings {
	boolean isUseInsteadPR();
}
