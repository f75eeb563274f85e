/*
 * Turns the title panel into the visits progress graph settings by dropping the inherited
 * competitors check box and stacking a graph period chooser and a show-total-visits check box
 * under the title.
 */
package com.calnobex.ranktracker.report.view;

import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Settings view of the visits progress graph widget: title, period and the total visits choice.
 */
public class VisitsProgressGraphWidgetPanelView extends VisibilityBySearchEngineWidgetPanelView {
	private final JComboBox<GraphPeriod> graphPeriodRangeComboBox = new JComboBox<>(GraphPeriod.values());
	private final JCheckBox showTotalVisitsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("report.widget.showTotalVisits"), "showTotalVisits");

	public VisitsProgressGraphWidgetPanelView() {
		remove(getCompetitorCheckBox());
		// Three rows match the title, the period box and the check box. With the parent's 2 rows,
		// GridLayout would wrap these three into two columns.
		setLayout(new java.awt.GridLayout(3, 1));
		graphPeriodRangeComboBox.setName("graphPeriod");
		add(graphPeriodRangeComboBox);
		add(showTotalVisitsCheckBox);
	}

	public JComboBox<GraphPeriod> getGraphPeriodRangeComboBox() {
		return graphPeriodRangeComboBox;
	}

	public JCheckBox getShowTotalVisitsCheckBox() {
		return showTotalVisitsCheckBox;
	}
}
