/*
 * Abstract base for chart panels that pair a summarizing chart with event markers. createView
 * builds the settings before the view, so a subclass's createChartPanelView can already read them
 * through getChartSettings. On each refresh the controller fetches the search-engine update events
 * from the application controller, keeps those the subclass predicate accepts, hands them to the
 * view and then calls recordsChanged. The data getter is created on first request and reused;
 * project, service and keyword lookups give empty when no matching provider is registered.
 */
package com.calnobex.ranktracker.modules.chart.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.SearchEngineUpdateEvent;
import com.calnobex.commons.application.data.SearchEngineUpdateType;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.newchart.data.ChartDataGetterProvider;
import com.calnobex.commons.application.modules.newchart.data.IChartDataGetter;
import com.calnobex.commons.application.modules.newchart.data.SummarizingChartSettingsImpl;
import com.calnobex.commons.application.modules.newchart.extensions.eventchart.view.EventsSummarizeChartPanelView;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;

import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Base of the keyword charts: builds the settings, the data getter and the view, and on every refresh shows the
 * search-engine updates that concern the chart as events.
 */
public abstract class EventChartPanelController<S extends SummarizingChartSettingsImpl, V extends EventsSummarizeChartPanelView<? extends SummarizingChartSettingsImpl>>
        extends PanelController implements ChartDataGetterProvider {

    /**
     * Set in createView; refreshData uses it without a null check, so it relies on createView
     * having run first.
     */
    protected V view;

    private S chartSettings;

    /**
     * Null until the first getChartDataGetter call, then kept for the life of the controller.
     */
    private IChartDataGetter chartDataGetter;

    protected abstract IChartDataGetter createChartDataGetter();

    protected abstract S createChartSettings();

    protected abstract V createChartPanelView();

    protected abstract Predicate<SearchEngineUpdateEvent> getSearchEngineUpdatePredicate();

    @Override
    protected LocalizedPanel createView() {
        chartSettings = createChartSettings();
        view = createChartPanelView();
        return view;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        // Without a project provider, or with the project's flag off, this reads false and no
        // events are shown.
        boolean showUpdates = getProject().map(RankTrackerProject::isShowSearchEngineUpdateEvents).orElse(false);
        // When updates are hidden the view receives an empty list, so events from an earlier
        // refresh are cleared rather than kept. Otherwise the cast requires the application
        // controller to be an ApplicationControllerImpl.
        view.setEvents(!showUpdates ? new java.util.ArrayList<>() : ((ApplicationControllerImpl<?>) getApplicationController())
                .getSearchEngineUpdateEventsProvider().getSearchEngineUpdateEvents().stream().filter(getSearchEngineUpdatePredicate()).collect(Collectors.toList()));
        // Runs after the events are set, so subclasses rebuild their graphics against the current
        // event list.
        recordsChanged();
    }

    /** Called when the shown records change; subclasses rebuild their graphics. */
    public void recordsChanged() {
    }

    @Override
    public IChartDataGetter getChartDataGetter() {
        if (chartDataGetter == null) {
            chartDataGetter = createChartDataGetter();
        }
        return chartDataGetter;
    }

    protected Optional<S> getChartSettings() {
        // Empty before createView has run.
        return Optional.ofNullable(chartSettings);
    }

    @SuppressWarnings("unchecked")
    protected Optional<RankTrackerProject> getProject() {
        // The lookup may give null here; the Optional turns a missing provider into an empty
        // result instead of an exception.
        ProjectInfoProvider<RankTrackerProject> provider = getProvider(ProjectInfoProvider.class);
        return Optional.ofNullable(provider).map(ProjectInfoProvider::getProject);
    }

    @SuppressWarnings("unchecked")
    protected Optional<RankTrackerProjectService> getProjectService() {
        ProjectServiceProvider<RankTrackerProjectService> provider = getProvider(ProjectServiceProvider.class);
        return Optional.ofNullable(provider).map(ProjectServiceProvider::getProjectService);
    }

    protected Optional<Keyword> getKeyword() {
        // Empty when either the keyword provider or its keyword is null.
        return Optional.ofNullable(getProvider(KeywordInfoProvider.class)).map(KeywordInfoProvider::getKeyword);
    }

    /** Whether an update of that engine family concerns the engine (Google mobile counts as Google). */
    protected static boolean isMajorSearchEngineType(SearchEngineType searchEngineType, SearchEngineUpdateType updateType) {
        // Compares enum names by prefix rather than by identity: any major type whose name begins
        // with the update type's name matches, including the exact same name.
        return searchEngineType.getMajorType().name().startsWith(updateType.name());
    }
}
