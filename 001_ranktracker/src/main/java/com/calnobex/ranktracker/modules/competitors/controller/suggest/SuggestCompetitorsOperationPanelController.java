/*
 * Runs the competitor suggestion search as a composite operation, shows its progress, and decides
 * where the wizard goes once the search ends. createRootOperation reads the keywords and search
 * engine from SuggestCompetitorsDialogController. It builds a search engine result provider from
 * application and project settings and wraps a SuggestCompetitorsOperation that bumps a shared
 * counter for each checked keyword. showStatus reads that counter against the keyword total, so it
 * relies on createRootOperation having run first. cleanup either hands the found competitors to
 * the dialog or sets a rollback panel on the dialog and returns false.
 */
package com.calnobex.ranktracker.modules.competitors.controller.suggest;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.modules.io.searchengine.util.CompositeSearchEngineResultProvider;
import com.calnobex.commons.application.modules.spstrial.TrialLimitReachedNotifier;
import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.service.ApplicationParametersLivePlanProvider;
import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.CompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.searchengine.api.SearchEngineParserBrokenException;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.ranktracker.data.PotentialCompetitor;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.competitors.view.suggest.SuggestCompetitorsOperationPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.util.competitors.SuggestCompetitorsOperation;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SuggestCompetitorsOperationPanelController extends CompositeOperationPanelController<ExecuteWithCommonOperation<SuggestCompetitorsOperation>> {

    /**
     * Set by createCompositeOperationPanelView; showStatus writes its labels through this
     * reference.
     */
    private SuggestCompetitorsOperationPanelView panelView;
    /**
     * Replaced with a fresh zero counter on every createRootOperation, so a restarted search
     * counts from zero. It is atomic because the operation's callback increments it while
     * showStatus reads it.
     */
    private AtomicInteger checkedKeywords;
    /**
     * Keyword list size captured when the root operation is built; the remaining count is this
     * minus checkedKeywords.
     */
    private int totalKeywords;

    @Override
    protected CompositeOperationPanelView createCompositeOperationPanelView() {
        panelView = new SuggestCompetitorsOperationPanelView(this);
        return panelView;
    }

    @Override
    protected void showStatus() {
        // With 10 keywords and 3 checked, the labels show 3 checked and 7 remaining.
        panelView.getCheckedKeywordsLabel().setText(String.valueOf(checkedKeywords.get()));
        panelView.getRemainingKeywordsLabel().setText(String.valueOf(totalKeywords - checkedKeywords.get()));
    }

    @Override
    protected ExecuteWithCommonOperation<SuggestCompetitorsOperation> createRootOperation() throws Exception {
        checkedKeywords = new AtomicInteger(0);

        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();

        IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();

        ApplicationParametersService parametersService = applicationController.getParametersService();

        RankTrackerProjectService projectService = getProjectService();

        // Search settings combine the application's human emulation settings, the project's search
        // engine API keys and its query auto-correct flag.
        ISearchEngineSettings searchEngineSettings = new SearchEngineSettings(
                parametersService.getHumanEmulationSettingsService().getHumanEmulationSettings(),
                projectService.getSearchEnginesAPIKeysSettings(),
                projectService.getKeywordTrackingSettings().isAllowQueryAutoCorrect()
        );

        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();

        SuggestCompetitorsDialogController controller = getNotNullProvider(SuggestCompetitorsDialogController.class);

        List<String> keywords = controller.getSuggestKeywords();
        totalKeywords = keywords.size();

        // The result provider takes proxy settings, captcha and search safety settings, the live
        // plan, a trial limit notifier and a thread-safe wrapper of the token holder.
        CompositeSearchEngineResultProvider searchEngineResultProvider = new CompositeSearchEngineResultProvider(connectionSettings, getSearchEngineManager(),
                parametersService.getCaptchaSettingsService().getCaptchaSettings(), searchEngineSettings, applicationController.getParametersService().getSearchSafetySettings(),
                applicationController.getServerRequestInfo(), new ApplicationParametersLivePlanProvider(parametersService),
                new TrialLimitReachedNotifier(applicationController), new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder()));

        // The anonymous subclass routes the operation's per-keyword callback to this controller's
        // counter. This is the only link between the running search and the progress labels.
        SuggestCompetitorsOperation suggestCompetitorsOperation = new SuggestCompetitorsOperation(searchEngineResultProvider, projectService.getCompetitors(), controller.getSearchEngineType(),
                keywords, projectService.getProjectUrl(), 40, 40) {
            @Override
            protected void incrementCheckedKeywords() {
                SuggestCompetitorsOperationPanelController.this.checkedKeywords.incrementAndGet();
            }
        };

        // Wraps the search with the connection settings and this controller, and cleanup later
        // unwraps it through getMainOperation.
        return new ExecuteWithCommonOperation<SuggestCompetitorsOperation>(connectionSettings, suggestCompetitorsOperation, this);
    }

    /**
     * The false returns tell the caller the step did not succeed, and each one first sets the
     * panel the dialog should roll back to. The parser check runs before the result check. So a
     * run with a broken parser stores nothing, even if some competitors were found.
     */
    protected boolean cleanup(ExecuteWithCommonOperation<SuggestCompetitorsOperation> rootOperation, boolean success) {
        if (isParseBrokenError(rootOperation)) {
            SuggestCompetitorsDialogController correctKeywordsDialogController = getNotNullProvider(SuggestCompetitorsDialogController.class);
            // The wizard rolls back to the operation step itself, and the user is shown the
            // expired-license message for the suggest feature.
            correctKeywordsDialogController.setRollbackControllerClass(SuggestCompetitorsOperationWizardPanelController.class);
            ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
            AbstractLicenseType licenseType = applicationController.getLicenseType();
            LicenseTypeUtils.showExtendExpiredLicenseMessage(licenseType, this, new RankTrackerStringKey("dialog.extend.expired.license.suggestCompetitors"));
            return false;
        }

        SuggestCompetitorsOperation mainOperation = rootOperation.getMainOperation();
        List<PotentialCompetitor> potentialCompetitors = mainOperation.getPotentialCompetitors();

        if (potentialCompetitors.isEmpty()) {
            SuggestCompetitorsDialogController suggestCompetitorsDialogController = getNotNullProvider(SuggestCompetitorsDialogController.class);
            // With no competitors found, the wizard rolls back to keyword entry so the user can
            // try other keywords, after a message dialog explains why.
            suggestCompetitorsDialogController.setRollbackControllerClass(EnterKeywordsForSuggestCompetitorsWizardPanelController.class);
            LocalizedOptionPane.showMessageDialog(getWindowController().getWindowView(),
                    new BundleOptionPaneStringKeySet(new RankTrackerStringKey("panel.suggestCompetitors.operation.message.noCompetitorsFound")));
            return false;
        }

        SuggestCompetitorsDialogController suggestCompetitorsDialogController = getNotNullProvider(SuggestCompetitorsDialogController.class);
        // Only the non-empty result list reaches the dialog, which the choose-competitors step
        // then reads.
        suggestCompetitorsDialogController.setPotentialCompetitors(potentialCompetitors);

        return true;
    }

    private RankTrackerProjectService getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService();
    }

    /**
     * Scans only the direct sub-operations of the main operation and returns true at the first one
     * whose exception is a SearchEngineParserBrokenException. Other exception types and nested
     * sub-operations are not checked.
     */
    private boolean isParseBrokenError(ExecuteWithCommonOperation<? extends CompositeOperation> rootOperation) {
        CompositeOperation mainOperation = rootOperation.getMainOperation();
        for (Operation operation : mainOperation.getSubOperations()) {
            if (operation.getException() instanceof SearchEngineParserBrokenException) {
                return true;
            }
        }
        return false;
    }
}
