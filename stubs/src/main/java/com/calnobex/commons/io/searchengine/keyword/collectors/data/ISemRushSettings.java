package com.calnobex.commons.io.searchengine.keyword.collectors.data;

/** Stand-in for the maker's framework: SEMrush settings (older API; the service can't be reached here). */
public interface ISemRushSettings {
	ISemRushSettings DEFAULT = new ISemRushSettings() {
	};
}
