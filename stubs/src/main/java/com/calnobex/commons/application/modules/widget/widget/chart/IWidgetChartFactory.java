package com.calnobex.commons.application.modules.widget.widget.chart;

import com.calnobex.commons.application.util.paint.ImageDescription;
import com.calnobex.commons.gui.chart.data.XYChartData;

import java.io.File;
import java.io.IOException;

/** Stand-in for the maker's framework: draws a widget's chart as an image file in the report's resource folder. */
public interface IWidgetChartFactory {
	ImageDescription createChartImage(XYChartData<? extends Number> data, File folder, String name, int width, int height) throws IOException;
}
