package com.calnobex.commons.application.modules.chart.controllers;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.BooleanValueField;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.gui.chart.views.ChartComponent;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

import javax.swing.JSlider;

/** Stand-in for the maker's framework: a panel showing one chart component. */
public abstract class ChartPanelController extends PanelController {
	protected abstract ChartComponent createChartComponent();

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
		panel.add(createChartComponent(), BorderLayout.CENTER);
		return panel;
	}

	@Override
	protected void refreshData() {
	}

	/** Keeps the slider's value in the settings field; moving it by hand turns the fit-to-graph setting off. */
	protected void bindSlider(JSlider slider, RecordBean settings, IntegerValueField<?> field, BooleanValueField<?> fitToGraphField) {
		slider.addChangeListener(e -> {
			if (!slider.getValueIsAdjusting() && slider.getValue() != (Integer) settings.get(field)) {
				settings.set(field, slider.getValue());
				settings.set(fitToGraphField, false);
			}
		});
	}
}
