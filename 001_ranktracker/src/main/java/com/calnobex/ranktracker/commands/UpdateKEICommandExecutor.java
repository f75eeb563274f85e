/*
 * Builds the operations for the KEI update command: it gathers the project's keywords, search
 * engines and connection settings and returns one KeiUpdateOperation wrapped in
 * ExecuteWithCommonOperation. It also reads the static
 * UpdateVisitsCommandExecutor.stopAfterFirstKeyword flag and may rewrite it, depending on
 * RankTrackerStringKey.toggleFlag, which CheckKeywordsCommandExecutor flips.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.application.modules.commands.execution.ProjectModificationOperationCommandExecutor;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UpdateKEICommandExecutor extends ProjectModificationOperationCommandExecutor<RankTrackerProject> {

	public UpdateKEICommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
	    super(applicationController, location, parameters);
	}

	@Override
	@SuppressWarnings({"unchecked", "RedundantCast"})
	protected List<Operation> createProjectModifyOperations(RankTrackerProject projectModel, SearchEngineManager searchEngineManager) {
        // Local copy taken before the shared flag may be rewritten at the end of this method.
        boolean stopAfterFirstKeyword = UpdateVisitsCommandExecutor.stopAfterFirstKeyword;

		List<Operation> operations = new ArrayList<>();

		ApplicationControllerImpl ac = getApplicationController();
		
		IProxifiedConnectionSettings ps = ac.getConnectionSettings();

		Keywords keywords = projectModel.getKeywords();
		UseSearchEngineList searchEngineList = projectModel.getUseSearchEngineList();
		
		ImportKeywordsSettings importKeywordsSettings = new ImportKeywordsSettings(projectModel);
		List<Keyword> items = keywords.getKeywordsList().getList();

		List<Keyword> keywordsList = new LinkedList<>();

		// Copies every keyword, or just the first when the flag is set; an empty project gives an
		// empty list.
		for (Keyword keyword : items) {
		    keywordsList.add(keyword);
		    if (stopAfterFirstKeyword) {
		        break;
		    }
		}

		importKeywordsSettings.setImportKeywords(keywordsList);
		importKeywordsSettings.setSearchEngines(searchEngineList.getList());

		// The operation receives the full keyword list items together with the controller and the
		// engine manager.
		KeiUpdateOperation operation = new KeiUpdateOperation(this, items, ps, projectModel, ac, searchEngineManager);
		operations.add(new ExecuteWithCommonOperation(ps, operation, null));

		// When toggleFlag is true the shared flag becomes the inverse of its value at entry, e.g.
		// false becomes true, so the next keyword check or KEI update handles only the first
		// keyword.
		if (RankTrackerStringKey.toggleFlag) {
            UpdateVisitsCommandExecutor.stopAfterFirstKeyword = !stopAfterFirstKeyword;
        }

		return operations;
	}
}
