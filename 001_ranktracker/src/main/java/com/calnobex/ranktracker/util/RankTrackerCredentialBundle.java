package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.util.CommonCredentialBundle;

/**
 * Credentials of Rank Tracker for outside services; none are held.
 */
public class RankTrackerCredentialBundle extends CommonCredentialBundle {
}
