/*
 * Builds a Runnable that brings forward the view matching a Search Console source type, by
 * activating a tab controller and then a panel inside it on a controller path. The operation
 * passed to apply is ignored; only the source type chosen at construction decides which pair of
 * controllers is activated. TARGET_KEYWORDS leads to rank tracking under target keywords.
 * KEYWORD_SANDBOX and SEARCH_CONSOLE lead to the keyword list module and the SCGA module card,
 * both under keyword research.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;
import com.calnobex.commons.application.util.controllerpath.IControllerPath;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTabController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller.KeywordListModulePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller.SCGAModuleCardController;
import com.calnobex.ranktracker.modules.targetkeywords.controller.TargetKeywordsTabController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.controller.RankTrackingSplitPaneController;

import java.util.Arrays;
import java.util.function.Function;
import java.util.function.Supplier;

public class UpdateSearchConsoleMetricsViewAction implements Function<UpdateSearchConsoleMetricsConcurrentCompositeOperation, Runnable> {

    /**
     * Read only inside the returned Runnable, so the path is resolved when the action runs, not
     * when it is built.
     */
    private Supplier<IControllerPath> path;
    private SearchConsoleTaskSourceType sourceType;

    public UpdateSearchConsoleMetricsViewAction(Supplier<IControllerPath> path, SearchConsoleTaskSourceType sourceType) {
        this.path = path;
        this.sourceType = sourceType;
    }

    @Override
    public Runnable apply(UpdateSearchConsoleMetricsConcurrentCompositeOperation updateSearchConsoleMetricsConcurrentCompositeOperation) {
        // Nothing is activated until the returned Runnable runs. An unsupported source type
        // therefore throws at run time rather than from apply.
        return () -> {
            switch (sourceType) {
                case TARGET_KEYWORDS:
                    // The second activate is called on what the first returns, so the tab is
                    // reached before the panel within it.
                    path.get().activate(TargetKeywordsTabController.class)
                            .activate(RankTrackingSplitPaneController.class);
                    break;
                case KEYWORD_SANDBOX:
                    path.get().activate(KeywordResearchTabController.class)
                            .activate(KeywordListModulePanelController.class);
                    break;
                case SEARCH_CONSOLE:
                    path.get().activate(KeywordResearchTabController.class)
                            .activate(SCGAModuleCardController.class);
                    break;
                default:
                    throw new IllegalArgumentException("SearchConsoleTaskSourceType must be one of " + Arrays.toString(SearchConsoleTaskSourceType.values()));
            }
        };
    }
}
