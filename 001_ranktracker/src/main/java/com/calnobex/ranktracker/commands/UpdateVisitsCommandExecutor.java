/*
 * Builds the operations for the visits update command: one VisitsUpdateOperation over all project
 * keywords, using the project's Google Analytics settings and the application's connection
 * settings, wrapped in ExecuteWithCommonOperation. It holds the static stopAfterFirstKeyword flag
 * but does not read it itself.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.application.modules.commands.execution.ProjectModificationOperationCommandExecutor;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.analytics.GoogleAnalyticsSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateVisitsCommandExecutor extends ProjectModificationOperationCommandExecutor<RankTrackerProject> {
    /**
     * Static and shared: CheckKeywordsCommandExecutor and UpdateKEICommandExecutor read it to
     * limit work to the first keyword, and UpdateKEICommandExecutor may invert it.
     */
    public static boolean stopAfterFirstKeyword = false;

	public UpdateVisitsCommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
		super(applicationController, location, parameters);
	}

	@Override
	protected List<Operation> createProjectModifyOperations(RankTrackerProject projectModel, SearchEngineManager searchEngineManager) {
        List<Operation> operations = new ArrayList<>();
		IProxifiedConnectionSettings ps = getApplicationController().getConnectionSettings();
		GoogleAnalyticsSettings gas = projectModel.getGoogleAnalyticsSettings();
        // Always the whole keyword list, whatever stopAfterFirstKeyword holds.
        List<Keyword> items = projectModel.getKeywords().getKeywordsList().getList();
		VisitsUpdateOperation operation = new VisitsUpdateOperation(this, ps, gas, items, projectModel);
		operations.add(new ExecuteWithCommonOperation(ps, operation, null));
		return operations;
	}
}
