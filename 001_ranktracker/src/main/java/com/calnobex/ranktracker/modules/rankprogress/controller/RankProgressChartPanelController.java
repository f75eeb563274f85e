/*
 * Draws the rank progress chart for one keyword: one position series for the project and one for
 * each visible competitor, all for the search engine that the provider reports. recordsChanged
 * rebuilds the list of graphics and disables every other graphic held in the settings. refreshData
 * points all graphics at the current search engine as their source. The data getter resolves each
 * graphic by name to the matching project or competitor dataset. The chart settings report an
 * inverted axis and adjust its bounds. createChartPanelView stores the view in a field that
 * recordsChanged later uses, so the view must exist before records change.
 */
package com.calnobex.ranktracker.modules.rankprogress.controller;

import com.calnobex.commons.application.data.SearchEngineUpdateEvent;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.modules.newchart.data.IChartDataGetter;
import com.calnobex.commons.application.modules.newchart.data.IGraphicDescription;
import com.calnobex.commons.application.modules.newchart.data.OnlyMultiSourceGraphicSummarizingChartSettingsImpl;
import com.calnobex.commons.application.modules.newchart.data.StringGraphicSourceId;
import com.calnobex.commons.application.modules.newchart.data.StringKeyGraphicDescription;
import com.calnobex.commons.application.modules.newchart.data.SummarizingChartSettingsImpl;
import com.calnobex.commons.application.modules.newchart.extensions.eventchart.view.EventsSummarizeChartPanelView;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.BorderUtil;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.Pair;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.SearchEngineKeywordPositionsListMap;
import com.calnobex.ranktracker.modules.chart.controller.EventChartPanelController;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public class RankProgressChartPanelController extends EventChartPanelController<OnlyMultiSourceGraphicSummarizingChartSettingsImpl, EventsSummarizeChartPanelView<SummarizingChartSettingsImpl>> {

    /**
     * Set only by createChartPanelView; recordsChanged calls reinitGraphics on it.
     */
    private EventsSummarizeChartPanelView<SummarizingChartSettingsImpl> chartPanelView;

    @Override
    public void recordsChanged() {
        super.recordsChanged();
        // Nothing is rebuilt unless both a project and chart settings are present.
        getProject().ifPresent(project -> getChartSettings().ifPresent(settings -> {
            List<StringKeyGraphicDescription<?>> graphics = new ArrayList<>();
            // The project's graphic comes first, then one graphic for each visible competitor;
            // hidden competitors get none.
            graphics.add(getIdEndSetColor(settings, project.getShortName(), project.getProjectColor()));

            project.getCompetitorsList().forEach(competitor -> {
                if (competitor.isVisible()){
                    graphics.add(getIdEndSetColor(settings, competitor.getShortName(), competitor.getKeywordColor()));
                }
            });

            // Whatever remains after removing the graphics just built is disabled. For example, a
            // competitor that has since been hidden keeps its description in the settings but is
            // switched off.
            List<IGraphicDescription> allDescriptions = settings.getAllDescriptions();
            allDescriptions.removeAll(graphics);

            allDescriptions.forEach(description -> {
                settings.setEnableGraphic(description, false);
            });

            chartPanelView.reinitGraphics(graphics);
        }));

    }

    /**
     * Fetches the settings' graphic id for a name wrapped in a FixedValueStringKey and sets its
     * colour before returning it.
     */
    private StringKeyGraphicDescription<?> getIdEndSetColor(OnlyMultiSourceGraphicSummarizingChartSettingsImpl settings, String name, Color color) {
        StringKeyGraphicDescription<? extends Number> graphicId = settings.getGraphicId(new FixedValueStringKey(name));
        graphicId.setColor(color);
        return graphicId;
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = super.createView();
        view.setBorder(BorderUtil.EMPTY_BORDER);
        return view;
    }


    @Override
    protected void refreshData() throws Exception {
        super.refreshData();
        // Every graphic is given the same source, an id derived from the engine's name, so all
        // lines read data for one engine. The step is skipped when there is no engine or no
        // settings.
        getSearchEngineType().ifPresent(searchEngineType -> getChartSettings().ifPresent(settings -> {
            settings.setSourceForAll(StringGraphicSourceId.getIdFor(searchEngineType.getName()));
        }));
    }

    @NotNull
    @Override
    protected IChartDataGetter createChartDataGetter() {

        // Yields an empty result when there are no settings, no keyword or no search engine. A
        // graphic whose name equals the project's short name gets the project's positions. Any
        // other name is matched to the first competitor with that short name, so a competitor
        // sharing the project's name is never drawn.
        return graphicId -> getChartSettings().flatMap(chartSettings -> getKeyword().flatMap(keyword -> {

            @SuppressWarnings("unchecked") SearchEngineTypeInfoProvider provider = getProvider(SearchEngineTypeInfoProvider.class);
            assert provider != null;

            SearchEngineType searchEngineType = provider.getSearchEngineType();
            if (searchEngineType == null) {
                return Optional.empty();
            }

            // get() is unchecked and relies on a project being present whenever a keyword is.
            RankTrackerProject project = getProject().get(); //We Can not be here without project

            if (graphicId.getName().equals(project.getShortName())) {
                KeywordPositionsList keywordPositionsList = keyword.getKeywordPositionsList(searchEngineType);
                // A missing positions list still yields an empty, named and coloured dataset, so
                // the line keeps its identity.
                XYDataset<Integer> seriesDataset = (keywordPositionsList != null) ? keywordPositionsList.getSeriesDataset() : new XYDataset<>();
                seriesDataset.setColor(project.getProjectColor());
                seriesDataset.setName(project.getShortName());
                return Optional.of(seriesDataset);
            } else {
                return project.getCompetitorsList().stream().filter(competitor -> competitor.getShortName().equals(graphicId.getName())).findFirst().flatMap(competitor -> {
                    SearchEngineKeywordPositionsListMap competitorKeywordPositionsListMap = keyword.getCompetitorKeywordPositionsListMap(competitor);
                    if (competitorKeywordPositionsListMap != null) {
                        KeywordPositionsList keywordPositions = competitorKeywordPositionsListMap.get(searchEngineType);
                        XYDataset<Integer> seriesDataset;
                        if (keywordPositions != null) {
                            seriesDataset = keywordPositions.getSeriesDataset();
                        } else {
                            seriesDataset = new XYDataset<>();
                        }

                        seriesDataset.setName(competitor.getShortName());
                        seriesDataset.setColor(competitor.getKeywordColor());
                        return Optional.of(seriesDataset);
                    } else {
                        return Optional.empty();
                    }
                });
            }
        }));
    }

    @Override
    @NotNull
    protected OnlyMultiSourceGraphicSummarizingChartSettingsImpl createChartSettings() {

        return new OnlyMultiSourceGraphicSummarizingChartSettingsImpl(this) {
            @Override
            public boolean isInverted() {
                // The value axis is reported as inverted for every graphic in this chart.
                return true;
            }

            @Override
            public Optional<Pair<? extends Number, ? extends Number>> getMinimumAndMaximumValue(Pair<Date, Date> dates) {
                // A maximum below 10 is raised to 10, so that bounds of (1, 4) become (1, 10)
                // while (3, 25) stay as they are. An empty result stays empty.
                return super.getMinimumAndMaximumValue(dates).flatMap(pair -> {
                    if (pair.getB().intValue() < 10) {
                        return Optional.of(pair.newB(10));
                    } else {
                        return Optional.of(pair);
                    }
                });
            }

            @Override
            public Optional<Number> getMaximumValue() {
                // The maximum value is fixed at 1000, whatever the data holds.
                return Optional.of(1000);
            }
        };
    }

    @Override
    @NotNull
    protected EventsSummarizeChartPanelView<SummarizingChartSettingsImpl> createChartPanelView() {
        // The settings may be absent, in which case the view gets null. The assignment keeps the
        // view for recordsChanged.
        return chartPanelView = new EventsSummarizeChartPanelView<>(this, getChartSettings().orElse(null));
    }

    private Optional<SearchEngineType> getSearchEngineType() {
        // The assert runs only with assertions enabled. A null engine type from the provider
        // becomes an empty Optional.
        @SuppressWarnings("unchecked") SearchEngineTypeInfoProvider provider = getProvider(SearchEngineTypeInfoProvider.class);
        assert provider != null;
        return Optional.ofNullable(provider.getSearchEngineType());
    }


    @Override
    protected Predicate<SearchEngineUpdateEvent> getSearchEngineUpdatePredicate() {
        // Looks up the current engine each time an event arrives and compares it with the event's
        // engine through isMajorSearchEngineType.
        return searchEngineUpdateEvent -> {
            Optional<SearchEngineType> searchEngineType = getSearchEngineType();

            // No update event matches while the provider has no search engine type.
            return searchEngineType.map(type -> isMajorSearchEngineType(type, searchEngineUpdateEvent.getSearchEngineType())).orElse(false);
        };
    }

}
