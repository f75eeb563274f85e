package com.calnobex.commons.model.sync;

/** Stand-in for the maker's framework: kinds of settings synchronized through the cloud account (none can be signed in here). */
public enum SyncDataType {
	GOOGLE_ADWORDS, GOOGLE_ANALYTICS
}
