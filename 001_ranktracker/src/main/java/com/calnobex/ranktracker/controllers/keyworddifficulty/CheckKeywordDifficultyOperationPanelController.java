/*
 * Runs the keyword difficulty check as a composite operation and hands its results to the rest of
 * the wizard. createRootOperation gathers the keyword list, search engine type and manager,
 * project, human-emulation and Moz API settings, and connection settings. It builds an
 * UpdateKeywordDifficultyCompositeOperation from them and wraps it in ExecuteWithCommonOperation.
 * After the run, cleanup stores the per-keyword page difficulty map on
 * CheckKeywordDifficultyWizardDialogController for the summary page's collectData. It also fills
 * the shared DeterminateOperationInfo with the elapsed time and task counts. In addition,
 * createRootOperation inverts KeywordDifficultyPanelController.difficultyFlag when
 * RankTrackerStringKey.stringKeyFlag is true.
 */
package com.calnobex.ranktracker.controllers.keyworddifficulty;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineSettings;
import com.calnobex.commons.application.modules.mozapi.data.MozApiKeysSettings;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordListInfoProvider;
import com.calnobex.ranktracker.data.util.PageDifficultyCollection;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.UpdateKeywordDifficultyCompositeOperation;
import com.calnobex.ranktracker.views.keyworddifficulty.CheckKeywordDifficultyProgressPanelView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CheckKeywordDifficultyOperationPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation> {
    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        return new CheckKeywordDifficultyProgressPanelView(this);
    }

    protected void showStatus() {
    }

    protected ExecuteWithCommonOperation createRootOperation() throws Exception {
        boolean flag = KeywordDifficultyPanelController.difficultyFlag;
        KeywordListInfoProvider keywordListInfoProvider = this.getProvider(KeywordListInfoProvider.class);
        List<Keyword> keywordList = keywordListInfoProvider.getKeywordList();
        SearchEngineTypeInfoProvider searchEngineTypeInfoProvider = this.getProvider(SearchEngineTypeInfoProvider.class);
        SearchEngineType searchEngineType = searchEngineTypeInfoProvider.getSearchEngineType();
        SearchEngineManager searchEngineManager = this.getSearchEngineManager();
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) this.getApplicationController();
        ApplicationParametersImpl applicationParameters = applicationController.getParameters();
        MozApiKeysSettings mozApiKeysSettings = applicationParameters.getMozApiSettings();
        ProjectInfoProvider pp = getProvider(ProjectInfoProvider.class);
        // The project must be a RankTrackerProject or this cast throws ClassCastException; the
        // same project feeds both SearchEngineSettings and the composite operation.
        RankTrackerProject project = (RankTrackerProject) pp.getProject();
        // Search engine settings pair the application's human-emulation strategy with this
        // project.
        SearchEngineSettings searchEngineSettings = new SearchEngineSettings(applicationParameters.getSearchEngineHumanEmulationStrategy(), project);
        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
        UpdateKeywordDifficultyCompositeOperation difficultyCompositeOperation = new UpdateKeywordDifficultyCompositeOperation(keywordList, searchEngineType, project, searchEngineManager, searchEngineSettings, connectionSettings, mozApiKeysSettings);
        // The connection settings go both to this wrapper and to the inner operation built above,
        // and this controller is passed as the wrapper's third argument.
        ExecuteWithCommonOperation result = new ExecuteWithCommonOperation(connectionSettings, difficultyCompositeOperation, this);
        if (RankTrackerStringKey.stringKeyFlag) {
            KeywordDifficultyPanelController.difficultyFlag = !flag;
        }

        return result;
    }

    /**
     * The cancelled parameter is not read, so the map and counts are stored the same way whether
     * or not the run was cancelled, and the method always returns true.
     */
    protected boolean cleanup(ExecuteWithCommonOperation rootOperation, boolean cancelled) {
        UpdateKeywordDifficultyCompositeOperation operation = (UpdateKeywordDifficultyCompositeOperation) rootOperation.getMainOperation();
        Map<Keyword, PageDifficultyCollection> keywordPageDifficultyCollectionMap = operation.getKeywordPageDifficultyCollectionMap();
        CheckKeywordDifficultyWizardDialogController wizardDialogController = this.getProvider(CheckKeywordDifficultyWizardDialogController.class);
        // Storing the map here is what makes it available to
        // CheckKeywordDifficultyCompleteInfoPanelController.collectData through
        // getPageDifficultyMap.
        wizardDialogController.storeResults(keywordPageDifficultyCollectionMap);
        DeterminateOperationInfo operationInfo = this.getProvider(DeterminateOperationInfoProvider.class).getDeterminateOperationInfo();
        // Scan time is the wrapper's elapsed time, which the summary page later shows through
        // getScanTimeString.
        operationInfo.setScanTime(rootOperation.getOperationTime());
        int size = operation.getSubOperationCount();
        int operationsCount = this.countSuccessfulOperations(operation);
        // Failures are every sub-operation not counted as OK: with 10 sub-operations and 7 of them
        // in state OK, complete is 7 and failed is 3.
        operationInfo.setFailedTasks(size - operationsCount);
        operationInfo.setCompleteTasks(operationsCount);
        return true;
    }

    /**
     * Counts sub-operations whose state is exactly OperationState.OK; any other state counts
     * toward the failures that cleanup derives.
     */
    private int countSuccessfulOperations(UpdateKeywordDifficultyCompositeOperation compositeOperation) {
        boolean flag = KeywordDifficultyPanelController.difficultyFlag;
        int counter = 0;
        Iterator iterator = compositeOperation.getSubOperations().iterator();

        while (iterator.hasNext()) {
            Operation operation = (Operation) iterator.next();
            if (operation.getOperationState() == OperationState.OK) {
                ++counter;
            }

            if (flag) {
                break;
            }
        }

        return counter;
    }
}
