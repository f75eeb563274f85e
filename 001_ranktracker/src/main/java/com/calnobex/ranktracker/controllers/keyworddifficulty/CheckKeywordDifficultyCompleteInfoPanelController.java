/*
 * Fills the keyword difficulty check's summary page and applies its results. refreshData shows
 * successful and failed task counts and elapsed time from the window's DeterminateOperationInfo,
 * which CheckKeywordDifficultyOperationPanelController.cleanup fills. It adds a live-plan expiry
 * notice built from the license type and the expired-day count. collectData reads the
 * keyword-to-page-difficulty map that cleanup stored on
 * CheckKeywordDifficultyWizardDialogController and writes each result onto its Keyword for the
 * current search engine type.
 */
package com.calnobex.ranktracker.controllers.keyworddifficulty;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.modules.license.LicenseType;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.modules.concurrent.data.DeterminateOperationInfo;
import com.calnobex.commons.modules.concurrent.data.providers.DeterminateOperationInfoProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordDifficultyService;
import com.calnobex.ranktracker.data.util.PageDifficultyCollection;
import com.calnobex.ranktracker.views.keyworddifficulty.CheckKeywordDifficultyCompleteInfoPanelView;

import java.util.Iterator;
import java.util.Map;

public class CheckKeywordDifficultyCompleteInfoPanelController extends PanelController {
    /**
     * Assigned only in createView; refreshData dereferences it, so the view must be created before
     * any refresh.
     */
    private CheckKeywordDifficultyCompleteInfoPanelView view;

    protected LocalizedPanel createView() {
        view = new CheckKeywordDifficultyCompleteInfoPanelView(this);

        return view;
    }

    protected void initController() {
    }

    protected void refreshData() throws Exception {
        // The window controller is cast directly, so it must implement
        // DeterminateOperationInfoProvider or this line throws ClassCastException.
        DeterminateOperationInfo operationInfo = ((DeterminateOperationInfoProvider) this.getWindowController()).getDeterminateOperationInfo();
        this.view.getSuccessfulLabel().setText(String.valueOf(operationInfo.getCompleteTasks()));
        this.view.getFailedLabel().setText(String.valueOf(operationInfo.getFailedTasks()));
        this.view.getTimeElapsedLabel().setText(operationInfo.getScanTimeString());
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) this.getApplicationController();
        LicenseType licenseType = applicationController.getLicenseType();
        this.view.showLivePlanExpireLabel(applicationController, licenseType, this.livePlanExpiredDays());
    }

    private long livePlanExpiredDays() {
        // Read again from the application parameters on every call, so each refresh picks up the
        // current expired-day count.
        return ((ApplicationControllerImpl) this.getApplicationController()).getParameters().getLivePlanExpiredDays();
    }

    protected void collectData() {
        boolean flag = KeywordDifficultyPanelController.difficultyFlag;
        CheckKeywordDifficultyWizardDialogController wizardDialogController = this.getProvider(CheckKeywordDifficultyWizardDialogController.class);
        Map<Keyword, PageDifficultyCollection> pageDifficultyMap = wizardDialogController.getPageDifficultyMap();
        // A null map leaves every keyword untouched and the method returns without doing anything.
        if (pageDifficultyMap != null) {
            SearchEngineTypeInfoProvider searchEngineTypeInfoProvider = this.getProvider(SearchEngineTypeInfoProvider.class);
            SearchEngineType searchEngineType = searchEngineTypeInfoProvider.getSearchEngineType();
            Iterator iterator = pageDifficultyMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Keyword keyword = (Keyword) entry.getKey();
                PageDifficultyCollection pageDifficultyCollection = (PageDifficultyCollection) entry.getValue();
                // Entries with a null keyword or a null page collection are skipped without error;
                // the rest are attached under searchEngineType, which is looked up once and used
                // for every entry.
                if (keyword != null && pageDifficultyCollection != null) {
                    KeywordDifficultyService.addSearchEngineResultsPage(keyword, searchEngineType, pageDifficultyCollection);
                }

                if (flag) {
                    break;
                }
            }
        }

    }
}
