/*
 * Draws a chart of visibility percentages with three graphics: the selected keyword across all
 * project search engines, all tracked keywords across those engines, and all tracked keywords in
 * the currently selected engine. createChartPanelView resolves the three graphic ids from the
 * chart settings, starts with the per-engine graphic disabled, and passes them to the view.
 * refreshData then points the settings and the per-engine label at the selected engine and
 * recolors the graphics from the project color. The data getter is called once per graphic and
 * picks its dataset by the graphic's string key. Both refreshData and the getter use the three id
 * fields, so they rely on createChartPanelView having found settings.
 */
package com.calnobex.ranktracker.modules.visibility.controller;

import com.calnobex.commons.application.data.SearchEngineUpdateEvent;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.modules.newchart.data.IChartDataGetter;
import com.calnobex.commons.application.modules.newchart.data.OnlyMultiSourceGraphicSummarizingChartSettingsImpl;
import com.calnobex.commons.application.modules.newchart.data.StringGraphicSourceId;
import com.calnobex.commons.application.modules.newchart.data.StringKeyGraphicDescription;
import com.calnobex.commons.application.modules.newchart.data.SummarizingChartSettingsImpl;
import com.calnobex.commons.application.modules.newchart.extensions.eventchart.view.EventsSummarizeChartPanelView;
import com.calnobex.commons.gui.chart.data.ChartColorUtil;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.modules.chart.controller.EventChartPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Controller for EventChartPanelController in Visibility panel tab.
 * Shows data about selected keyword, all website keywords and
 * all website keywords in selected search engine.
 */
public class VisibilityGraphChartPanelController
        extends EventChartPanelController<OnlyMultiSourceGraphicSummarizingChartSettingsImpl, EventsSummarizeChartPanelView<SummarizingChartSettingsImpl>> {

    /**
     * These are final fields with literal initializers, so they are constant expressions and can
     * be used as case labels in createChartDataGetter; the same keys name the graphics created in
     * createChartPanelView.
     */
    private final String totalVisibilityKW = "chart.visibility.keyword";
    private final String totalVisibilityWS = "chart.visibility.total";
    private final String totalVisibilitySE = "chart.visibility.selectedEngine";

    /**
     * The ids are assigned only in createChartPanelView, and only when settings exist; refreshData
     * recolors and relabels them in place.
     */
    private StringKeyGraphicDescription<? extends Number> keywordID;
    private StringKeyGraphicDescription<? extends Number> searchEngineId;
    private StringKeyGraphicDescription<? extends Number> websiteId;

    /**
     * Applies the selected search engine to the chart settings and
     * updates graphic colors from the project color.
     */
    @Override
    protected void refreshData() throws Exception {
        // The superclass refresh runs first, so the engine source and colors set below are applied
        // on top of its result.
        super.refreshData();
        getSearchEngineType().ifPresent(searchEngineType ->
            getChartSettings().ifPresent(settings -> {
                // Every graphic reads from the selected engine's source.
                settings.setSourceForAll(StringGraphicSourceId.getIdFor(searchEngineType.getName()));
                // The per-engine graphic was created with an empty "_se" value; here it gets the
                // selected engine's name.
                searchEngineId.setStringKey(
                        new RankTrackerStringKey(totalVisibilitySE)
                                .createExtension(new StringKeyStorage.Fixed("_se", searchEngineType.getName())));
            })
        );
        getProject().ifPresent(project -> {
            Color projectColor = project.getProjectColor();
            // On the first refresh the keyword graphic has no color, so it is compared with null,
            // the check fails, and all three colors are set; after that they change only when the
            // project color changes.
            if (!projectColor.equals(keywordID.getColor().orElse(null))) {
                keywordID.setColor(projectColor);
                // These shades match the ones the data getter gives the website and per-engine
                // datasets.
                websiteId.setColor(ChartColorUtil.getLightColor(projectColor));
                searchEngineId.setColor(ChartColorUtil.getSemiLightColor(projectColor));
            }
            // The view is reinitialized on every refresh that has a project, whether or not the
            // colors changed.
            view.reinitGraphics(Arrays.asList(new StringKeyGraphicDescription[]{keywordID, websiteId, searchEngineId}));
        });
    }

    /**
     * Collects data by datastore and fills the graphics with appropriate filled data sets.
     * Also sets colors for the data sets.
     * @return implemented {@link IChartDataGetter}.
     */
    @NotNull
    protected IChartDataGetter createChartDataGetter() {
        // The whole switch runs inside getKeyword().flatMap, so every graphic gets an empty result
        // when no keyword is selected, including the two that do not use the keyword. The result
        // is also empty when there is no project service.
        return graphicId -> getProjectService().flatMap(projectService -> {
            // The cast assumes every graphic id passed in is a StringKeyGraphicDescription, as
            // created in createChartPanelView.
            StringKeyGraphicDescription description = (StringKeyGraphicDescription) graphicId;
            String key = description.getStringKey().getKey();
            return getKeyword().flatMap(keyword -> {
                XYDataset<? extends Number> result = null;
                Color projectColor = projectService.getProjectColor();
                TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
                switch (key) {
                    case totalVisibilityKW:
                        List<SearchEngineType> allProjectSearchEngineTypes = projectService.getSearchEngines();
                        // The keyword's visibility is computed over all of the project's engines,
                        // not only the selected one.
                        result = keyword.getVisibilityPercentMap(allProjectSearchEngineTypes);
                        result.setColor(projectColor);
                        result.setName(projectService.getShortName());
                        break;
                    case totalVisibilityWS:
                        result = trackedKeywordsService.getVisibilityPercentMap(projectService.getSearchEngines());
                        Color lightColor = ChartColorUtil.getLightColor(projectColor);
                        result.setColor(lightColor);
                        result.setName(projectService.getShortName());
                        break;
                    case totalVisibilitySE:
                        // This returns straight from the lambda. With no engine selected the
                        // result is empty, and the ofNullable below is never reached.
                        return getSearchEngineType().flatMap(searchEngineType -> {
                            XYDataset<? extends Number> selectedEnginesVisibilityDataSet = trackedKeywordsService
                                    .getVisibilityPercentMap(Collections.singletonList(searchEngineType));
                            Color semiLightColor = ChartColorUtil.getSemiLightColor(projectColor);
                            selectedEnginesVisibilityDataSet.setColor(semiLightColor);
                            selectedEnginesVisibilityDataSet.setName(projectService.getShortName());
                            return Optional.of(selectedEnginesVisibilityDataSet);
                        });
                    // A key matching none of the three constants leaves result null, so the getter
                    // returns empty.
                    default:
                        break;
                }
                return Optional.ofNullable(result);
            });
        });
    }

    /**
     * Creates implemented graphic settings for graphic displaying.
     *
     * @return {@link OnlyMultiSourceGraphicSummarizingChartSettingsImpl}
     */
    @Override
    @NotNull
    protected OnlyMultiSourceGraphicSummarizingChartSettingsImpl createChartSettings() {
        return new OnlyMultiSourceGraphicSummarizingChartSettingsImpl(this) {
            // The value range is fixed at 0 to 100 for any date range, so the percentage axis does
            // not rescale to the data.
            private Optional<Pair<? extends Number, ? extends Number>> minAndMax = Optional.of(Pair.create(0, 100));

            @Override
            public Optional<Pair<? extends Number, ? extends Number>> getMinimumAndMaximumValue(Pair<Date, Date> dateDatePair) {
                return minAndMax;
            }

            // The maximum is capped at 100, the same as the upper bound of the fixed range above.
            public Optional<Number> getMaximumValue() {
                return Optional.of(100);
            }
        };
    }

    /**
     * Creates implemented view
     *
     * @return {@link EventsSummarizeChartPanelView}
     */
    @Override
    @NotNull
    protected EventsSummarizeChartPanelView<SummarizingChartSettingsImpl> createChartPanelView() {
        // If no settings exist, the view gets null settings and the three graphic id fields stay
        // unset.
        Optional<OnlyMultiSourceGraphicSummarizingChartSettingsImpl> chartSettings = getChartSettings();
        EventsSummarizeChartPanelView<SummarizingChartSettingsImpl> view =
                new EventsSummarizeChartPanelView<>(this, chartSettings.orElse(null), Collections.emptyList());
        chartSettings.ifPresent(settings -> {
            keywordID = settings.getGraphicId(new RankTrackerStringKey(totalVisibilityKW));
            websiteId = settings.getGraphicId(new RankTrackerStringKey(totalVisibilityWS));
            searchEngineId = settings.getGraphicId(
                    new RankTrackerStringKey(totalVisibilitySE).createExtension(new StringKeyStorage.Fixed("_se", "")));
            // The per-engine graphic starts hidden; only the keyword and website graphics are
            // enabled at first.
            settings.setEnableGraphic(searchEngineId, false);
            view.reinitGraphics(Arrays.asList(new StringKeyGraphicDescription[]{keywordID, websiteId, searchEngineId}));
        });
        return view;
    }

    /**
     * Returns {@link SearchEngineType}
     *
     * @return {@link SearchEngineType}
     */
    private Optional<SearchEngineType> getSearchEngineType() {
        SearchEngineTypeInfoProvider provider = getProvider(SearchEngineTypeInfoProvider.class);
        // With assertions disabled, a missing provider shows up as a NullPointerException on the
        // next line instead.
        assert provider != null;

        return Optional.ofNullable(provider.getSearchEngineType());
    }

    @Override
    protected Predicate<SearchEngineUpdateEvent> getSearchEngineUpdatePredicate() {
        // The chart reacts to an engine update event only when an engine is selected and
        // isMajorSearchEngineType accepts the pair of the selected engine and the event's engine;
        // with no engine selected it always returns false.
        return searchEngineUpdateEvent -> {
            Optional<SearchEngineType> searchEngineType = getSearchEngineType();
            return searchEngineType
                    .map(type -> isMajorSearchEngineType(type, searchEngineUpdateEvent.getSearchEngineType()))
                    .orElse(false);
        };
    }
}
