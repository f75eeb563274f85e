package com.calnobex.commons.application.modules.sync;

/** Stand-in for the maker's framework: cloud sync of projects. There is no cloud here, so nothing is synced. */
public class SyncManager {
}
