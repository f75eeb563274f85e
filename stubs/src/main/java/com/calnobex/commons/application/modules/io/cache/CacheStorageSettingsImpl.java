package com.calnobex.commons.application.modules.io.cache;

import java.util.concurrent.TimeUnit;

/** Stand-in for the maker's framework: how long cached answers stay valid (an hour). */
public class CacheStorageSettingsImpl {
	public long getLifetime() {
		return TimeUnit.HOURS.toMillis(1);
	}
}
