/*
 * A wizard panel that builds and runs a rank check. createRootOperation reads the wizard's import
 * settings and the application's connection settings, and builds the check through
 * createOperation. It then wraps the check in ExecuteWithCommonOperation with those connection
 * settings. createOperation asks the task service for a check of the chosen keywords in the
 * settings' engines, storing through the project service from the provider. cleanup returns the
 * cancelled flag inverted.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.concurrent.controllers.CompositeOperationPanelController;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.providers.ImportKeywordsInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.RankTrackerTaskServiceImpl;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Checks the rankings of the keywords of the import settings in their search engines; with
 * remainingOnly, only the keywords that have no position yet in the first of them.
 */
public class ScanKeywordPositionOperationPanelController extends CompositeOperationPanelController<Operation> {
   private final boolean remainingOnly;

   public ScanKeywordPositionOperationPanelController() {
      // The public constructor checks all keywords. Subclasses pass true for the remaining-only
      // variant.
      this(false);
   }

   protected ScanKeywordPositionOperationPanelController(boolean remainingOnly) {
      this.remainingOnly = remainingOnly;
   }

   @Override
   protected CompositeOperationPanelView createCompositeOperationPanelView() {
      return new CompositeOperationPanelView(this);
   }

   @Override
   protected Operation createRootOperation() {
      ImportKeywordsSettings settings = getNotNullProvider(ImportKeywordsInfoProvider.class).getImportKeywordsSettings();
      ApplicationControllerImpl<?> applicationController = (ApplicationControllerImpl<?>) getApplicationController();
      IProxifiedConnectionSettings connectionSettings = applicationController.getConnectionSettings();
      // The settings are wrapped in a one-element array, and createOperation reads only index 0. A
      // new ConnectionSettings is built from the current HTTP settings and proxy.
      return new ExecuteWithCommonOperation<>(connectionSettings, createOperation(new ImportKeywordsSettings[]{settings},
            new ConnectionSettings(connectionSettings.getHttpSettings(), connectionSettings.getProxy()), applicationController.getParameters()));
   }

   /** Checks the rankings of the keywords of the first import settings. */
   protected Operation createOperation(ImportKeywordsSettings[] results, ConnectionSettings settings, ApplicationParametersImpl appSettings) {
      RankTrackerProjectService projectService = ((ProjectServiceProvider<RankTrackerProjectService>) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
      // Only the first element is read, so an empty array would throw
      // ArrayIndexOutOfBoundsException.
      List<SearchEngineType> searchEngines = results[0].getSearchEngines();
      List<ITrackedKeyword> keywords = results[0].getImportKeywords();
      if (remainingOnly && !searchEngines.isEmpty()) {
         // A keyword is kept only if it has no position in the first engine. For example, with
         // engines [X, Y], a keyword at position 3 in X is dropped and one with no position in X
         // is kept, whatever Y holds. With no engines, nothing is filtered.
         keywords = keywords.stream().filter(keyword -> keyword.getPosition(searchEngines.get(0)) == null).collect(Collectors.toList());
      }
      RankTrackerTaskServiceImpl taskService = (RankTrackerTaskServiceImpl) ((RankTrackerApplicationController) getApplicationController()).getTaskService();
      return taskService.createCheckRankingsOperation(projectService, keywords, searchEngines);
   }

   @Override
   protected boolean cleanup(Operation rootOperation, boolean cancelled) {
      // Returns true after a run that was not cancelled, and false after a cancel.
      return !cancelled;
   }
}
