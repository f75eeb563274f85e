package com.calnobex.commons.application.modules.newchart.data;

import com.calnobex.commons.gui.chart.data.XYDataset;

import java.util.Optional;

/** Stand-in for the maker's framework: gives the values of a graphic, empty when it has none. */
public interface IChartDataGetter {
	Optional<? extends XYDataset<? extends Number>> getData(IGraphicDescription graphic);
}
