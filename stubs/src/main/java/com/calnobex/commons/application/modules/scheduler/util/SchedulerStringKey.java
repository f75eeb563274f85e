package com.calnobex.commons.application.modules.scheduler.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.BundleStorage;

/** Stand-in for the maker's framework: a key into the scheduler texts. */
public class SchedulerStringKey extends StringKey {
	private static final BundleStorage STORAGE = new BundleStorage("scheduler");

	public SchedulerStringKey(String key) {
		super(STORAGE, key);
	}
}
