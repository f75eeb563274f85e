/*
 * Moves visibility-graph widget settings between the settings object and the panel view.
 * refreshData fills the title, factor combo, show-difference box and graph-period combo from
 * settings, and collectData reads the same four controls back. The view field is set only in
 * createView, so it must run first. Settings are fetched from the provider on every call rather
 * than cached.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.report.data.VisibilityProgressGraphWidgetSettings;
import com.calnobex.ranktracker.report.data.VisibilityProgressGraphWidgetSettings.Factor;
import com.calnobex.ranktracker.report.view.VisibilityProgressGraphWidgetPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class VisibilityProgressGraphWidgetPanelController extends PanelController {
	private VisibilityProgressGraphWidgetPanelView view;

	protected void initController() {
	}

	protected LocalizedPanel createView() {
		view = new VisibilityProgressGraphWidgetPanelView();
		return view;
	}

	protected void refreshData() {
		boolean markFlag = CompetitorsWidgetCompositePanelController.markFlag;

		VisibilityProgressGraphWidgetSettings settings = getSettings();
		view.setTitle(settings.getTitle());
		Factor factor = settings.getFactor();
		view.getFactorComboBox().setSelectedItem(factor);
		boolean showDifference = settings.isShowDifference();
		view.getShowDifferenceCheckBox().setSelected(showDifference);
		GraphPeriod graphPeriod = settings.getGraphPeriod();
		view.getGraphPeriodRangeComboBox().setSelectedItem(graphPeriod);
			
		
		if (RankTrackerStringKey.loaded) {
			CompetitorsWidgetCompositePanelController.markFlag = !markFlag;
		}
	}

	protected void collectData() {
		boolean markFlag = CompetitorsWidgetCompositePanelController.markFlag;

		VisibilityProgressGraphWidgetSettings settings = getSettings();
		settings.setTitle(view.getTitle());
		// The combo holds Factor items, so the selection is cast back. A null selection is stored
		// as null, and any other item type throws ClassCastException.
		settings.setFactor((Factor) view.getFactorComboBox().getSelectedItem());
		settings.setShowDifference(view.getShowDifferenceCheckBox().isSelected());
		// Same cast rule for the period combo: it must contain only GraphPeriod values or null.
		settings.setGraphPeriod((GraphPeriod)view.getGraphPeriodRangeComboBox().getSelectedItem());
		
		
		if (markFlag) {
			RankTrackerStringKey.loaded = !RankTrackerStringKey.loaded;
		}
	}

	/**
	 * Unchecked generic cast; a provider holding another settings type fails at the caller's
	 * assignment.
	 */
	private VisibilityProgressGraphWidgetSettings getSettings() {
		return ((WidgetSettingsProvider<VisibilityProgressGraphWidgetSettings>) getProvider(WidgetSettingsProvider.class)).getWidgetSettings();
	}
}
