/*
 * Synchronizes the visits-graph settings panel with its widget settings. refreshData pushes the
 * title, the show-total-visits flag and the graph period into the view, and collectData reads the
 * same three controls back into the settings object. Only createView assigns view, so both data
 * methods depend on the framework creating the view first.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.report.data.VisitsProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.view.VisitsProgressGraphWidgetPanelView;

public class VisitsProgressGraphWidgetPanelController extends PanelController {
	private VisitsProgressGraphWidgetPanelView view;

	protected void initController() {
	}

	protected LocalizedPanel createView() {
		view = new VisitsProgressGraphWidgetPanelView();
		return view;
	}

	protected void refreshData() {
		VisitsProgressGraphWidgetSettings settings = getSettings();
		view.setTitle(settings.getTitle());
		boolean showTotalVisits = settings.isShowTotalVisits();
		view.getShowTotalVisitsCheckBox().setSelected(showTotalVisits);
		GraphPeriod graphPeriod = settings.getGraphPeriod();
		view.getGraphPeriodRangeComboBox().setSelectedItem(graphPeriod);
	}

	protected void collectData() {
		VisitsProgressGraphWidgetSettings settings = getSettings();
		settings.setTitle(view.getTitle());
		settings.setShowTotalVisits(view.getShowTotalVisitsCheckBox().isSelected());
		// The period combo must hold only GraphPeriod items or null; any other selection throws
		// ClassCastException here.
		settings.setGraphPeriod((GraphPeriod)view.getGraphPeriodRangeComboBox().getSelectedItem());
	}

	/**
	 * Unchecked generic cast; a mismatched provider type surfaces as a ClassCastException at the
	 * assignment in the calling method.
	 */
	private VisitsProgressGraphWidgetSettings getSettings() {
		return ((WidgetSettingsProvider<VisitsProgressGraphWidgetSettings>) getProvider(WidgetSettingsProvider.class)).getWidgetSettings();
	}
}
