package com.calnobex.commons.application.modules.sync;

/** Stand-in for the maker's framework: converts project data for cloud sync (unused, as nothing is synced). */
public interface SyncDataTransformerManager {
}
