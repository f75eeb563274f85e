/*
 * Builds the operations for the keyword-check command: every project keyword, or only the first
 * when the shared UpdateVisitsCommandExecutor.stopAfterFirstKeyword flag is set, is paired with
 * the project's search-engine list and scanned by one KeywordScanOperation. That operation is
 * wrapped in ExecuteWithCommonOperation with the application's connection settings, so the
 * returned list holds exactly one operation. Taking the first-keyword branch also flips
 * RankTrackerStringKey.toggleFlag, which UpdateKEICommandExecutor reads.
 */
package com.calnobex.ranktracker.commands;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.application.modules.commands.execution.ProjectModificationOperationCommandExecutor;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.Keywords;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.ScanKeywordsData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CheckKeywordsCommandExecutor extends ProjectModificationOperationCommandExecutor<RankTrackerProject> {

    CheckKeywordsCommandExecutor(ApplicationController applicationController, ProjectLocationInfo location, Map<String, Object> parameters) {
        super(applicationController, location, parameters);
    }

    @Override
    @SuppressWarnings({"unchecked", "RedundantCast"})
    protected List<Operation> createProjectModifyOperations(RankTrackerProject projectModel, SearchEngineManager searchEngineManager) {
        boolean stopAfterFirstKeyword = UpdateVisitsCommandExecutor.stopAfterFirstKeyword;

        List<Operation> operations = new ArrayList<>();
        Keywords keywords = projectModel.getKeywords();
        UseSearchEngineList searchEngineList = projectModel.getUseSearchEngineList();

        List<Keyword> items = keywords.getKeywordsList().getList();

        // LinkedHashMap keeps keywords in project order. An empty keyword list leaves the map
        // empty, yet the scan operation below is still built and returned.
        Map keywordList = new LinkedHashMap<>();
        for (Keyword keyword : items) {
            keywordList.put(keyword, searchEngineList.getList());
            if (stopAfterFirstKeyword) {
                // Flipped only on this branch, so each run with the flag set alternates toggleFlag
                // between true and false.
                RankTrackerStringKey.toggleFlag = !RankTrackerStringKey.toggleFlag;
                break;
            }
        }

        ScanKeywordsData data = new ScanKeywordsData(projectModel, keywordList);

        ApplicationControllerImpl ac = getApplicationController();

        IProxifiedConnectionSettings ps = ac.getConnectionSettings();
        // Connection settings and the human-emulation strategy come from the application
        // controller, not from the project.
        SearchEngineHumanEmulationStrategy humanEmulationStrategy = ac.getParameters().getSearchEngineHumanEmulationStrategy();

        // The scan data goes in as a one-element list: a single ScanKeywordsData covers the whole
        // project.
        KeywordScanOperation operation = new KeywordScanOperation(this, ps, humanEmulationStrategy, Collections.singletonList(data), searchEngineManager);
        operations.add(new ExecuteWithCommonOperation(ps, operation, null));

        return operations;
    }
}
