package com.calnobex.commons.application.modules.sync;

/** Stand-in for the maker's framework: gives the sync managers. */
public interface SyncManagersProvider {
	SyncManager getSyncManager();

	SyncEventManager getSyncEventManager();
}
