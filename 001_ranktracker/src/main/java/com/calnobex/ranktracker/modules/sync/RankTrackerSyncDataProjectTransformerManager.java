package com.calnobex.ranktracker.modules.sync;

import com.calnobex.commons.application.modules.sync.SyncDataTransformerManager;

/**
 * Converts Rank Tracker project data for cloud sync.
 */
public class RankTrackerSyncDataProjectTransformerManager implements SyncDataTransformerManager {
}
