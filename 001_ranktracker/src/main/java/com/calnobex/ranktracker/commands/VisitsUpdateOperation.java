/*
 * Updates the organic traffic data group of a keyword list by passing that group and new settings
 * to the shared data-group update base, which creates, runs and applies the update.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.OrganicTrafficDataGroupSettings;

import java.util.List;

/** Updates the visits of the keywords (the organic traffic data group, read with the project's analytics settings). */
class VisitsUpdateOperation extends KeywordDataGroupUpdateOperation {

	VisitsUpdateOperation(CommandExecutor executor, IProxifiedConnectionSettings connectionSettings, GoogleAnalyticsSettings googleAnalyticsSettings,
			List<Keyword> keywords, RankTrackerProject project) {
		// The controller comes from the command executor and must be the Rank Tracker controller,
		// because the base class casts it.
		super(executor.getApplicationController(), project, keywords, KeywordDataGroup.ORGANIC_TRAFFIC, new OrganicTrafficDataGroupSettings());
	}
}
