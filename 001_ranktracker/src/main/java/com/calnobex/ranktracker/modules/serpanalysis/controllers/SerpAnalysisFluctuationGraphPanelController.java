/*
 * Draws one chart series of SERP fluctuation for the current keyword on the current search engine.
 * createChartPanelView makes the series id, which recordsChanged later colours and hands to the
 * view. The data getter turns the keyword's SERP history for that engine into dates and values.
 * Search engine updates redraw the chart only when they concern the engine shown.
 */
package com.calnobex.ranktracker.modules.serpanalysis.controllers;

import com.calnobex.commons.application.data.SearchEngineUpdateEvent;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.application.modules.newchart.data.IChartDataGetter;
import com.calnobex.commons.application.modules.newchart.data.OnlyMultiSourceGraphicSummarizingChartSettingsImpl;
import com.calnobex.commons.application.modules.newchart.data.StringKeyGraphicDescription;
import com.calnobex.commons.application.modules.newchart.data.SummarizingChartSettingsImpl;
import com.calnobex.commons.application.modules.newchart.extensions.eventchart.view.EventsSummarizeChartPanelView;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.SerpHistory;
import com.calnobex.ranktracker.modules.chart.controller.EventChartPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * SERP fluctuation of the keyword in the engine over time, in percent.
 */
public class SerpAnalysisFluctuationGraphPanelController
		extends EventChartPanelController<OnlyMultiSourceGraphicSummarizingChartSettingsImpl, EventsSummarizeChartPanelView<SummarizingChartSettingsImpl>> {

	/**
	 * Null until createChartPanelView runs, which must happen before recordsChanged.
	 */
	private StringKeyGraphicDescription<? extends Number> fluctuationId;

	@Override
	public void recordsChanged() {
		// Without a project the series keeps its previous colour.
		getProject().ifPresent(project -> fluctuationId.setColor(project.getProjectColor()));
		view.reinitGraphics(Collections.singletonList(fluctuationId));
	}

	@Override
	protected IChartDataGetter createChartDataGetter() {
		// No keyword or no engine gives an empty result instead of a dataset.
		return graphicId -> getKeyword().flatMap(keyword -> getSearchEngineType().map(keyword::getSerpHistory)).map(history -> {
			XYDataset<Double> dataset = new XYDataset<>();
			history.getFluctuationHistoryMap().forEach((date, value) -> {
				// Dates whose fluctuation is NA_FLUCTUATION are left out rather than plotted.
				if (value != SerpHistory.NA_FLUCTUATION) {
					dataset.put(date, value);
				}
			});
			dataset.setName(graphicId.getName());
			return dataset;
		});
	}

	@Override
	protected OnlyMultiSourceGraphicSummarizingChartSettingsImpl createChartSettings() {
		return new OnlyMultiSourceGraphicSummarizingChartSettingsImpl(this);
	}

	@Override
	protected EventsSummarizeChartPanelView<SummarizingChartSettingsImpl> createChartPanelView() {
		fluctuationId = getChartSettings().get().getGraphicId(new RankTrackerStringKey("chart.serpFluctuation"));
		return new EventsSummarizeChartPanelView<>(this, getChartSettings().get());
	}

	private Optional<SearchEngineType> getSearchEngineType() {
		// The provider may have no engine; that becomes an empty Optional.
		return Optional.ofNullable(getNotNullProvider(SearchEngineTypeInfoProvider.class).getSearchEngineType());
	}

	@Override
	protected Predicate<SearchEngineUpdateEvent> getSearchEngineUpdatePredicate() {
		// With no current engine every update is ignored; otherwise isMajorSearchEngineType
		// decides whether the event's engine matches.
		return event -> getSearchEngineType().map(type -> isMajorSearchEngineType(type, event.getSearchEngineType())).orElse(false);
	}
}
