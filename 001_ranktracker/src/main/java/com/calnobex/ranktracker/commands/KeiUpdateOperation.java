/*
 * Updates the SEO and PPC analysis data group of a list of keywords by handing that group and new
 * settings to the shared data-group update base, which builds, runs and applies the update.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.SeoAndPpcAnalysisDataGroupSettings;

import java.util.List;

/** Updates KEI (search volume, competition: the SEO and PPC data group) of the keywords. */
class KeiUpdateOperation extends KeywordDataGroupUpdateOperation {

	KeiUpdateOperation(CommandExecutor executor, List<Keyword> keywords, IProxifiedConnectionSettings connectionSettings, RankTrackerProject project,
			ApplicationControllerImpl<?> applicationController, SearchEngineManager searchEngineManager) {
		// A new settings object is made for each operation, so settings are not shared between two
		// updates.
		super(applicationController, project, keywords, KeywordDataGroup.SEO_AND_PPC_ANALYSIS, new SeoAndPpcAnalysisDataGroupSettings());
	}
}
