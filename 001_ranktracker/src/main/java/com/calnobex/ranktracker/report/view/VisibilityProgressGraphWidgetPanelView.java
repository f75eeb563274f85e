/*
 * Turns the title panel into the visibility progress graph settings: the inherited competitors
 * check box is dropped, and a factor chooser, a graph period chooser and a show-difference check
 * box are stacked under the title.
 */
package com.calnobex.ranktracker.report.view;

import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.ranktracker.report.data.VisibilityProgressGraphWidgetSettings.Factor;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * Settings view of the visibility progress graph widget: title, what is drawn, period and the change choice.
 */
public class VisibilityProgressGraphWidgetPanelView extends VisibilityBySearchEngineWidgetPanelView {
	/**
	 * Lists every Factor constant in declaration order; the period box below does the same with
	 * GraphPeriod.
	 */
	private final JComboBox<Factor> factorComboBox = new JComboBox<>(Factor.values());
	private final JComboBox<GraphPeriod> graphPeriodRangeComboBox = new JComboBox<>(GraphPeriod.values());
	private final JCheckBox showDifferenceCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("report.widget.showDifference"), "showDifference");

	public VisibilityProgressGraphWidgetPanelView() {
		// The parent constructor has already added the title field and the check box, so the check
		// box must come out before the new rows go in.
		remove(getCompetitorCheckBox());
		// Four rows keep a single column. With the parent's 2 rows, GridLayout would fit the four
		// controls into a 2-by-2 grid.
		setLayout(new java.awt.GridLayout(4, 1));
		factorComboBox.setName("factor");
		graphPeriodRangeComboBox.setName("graphPeriod");
		add(factorComboBox);
		add(graphPeriodRangeComboBox);
		add(showDifferenceCheckBox);
	}

	public JComboBox<Factor> getFactorComboBox() {
		return factorComboBox;
	}

	public JComboBox<GraphPeriod> getGraphPeriodRangeComboBox() {
		return graphPeriodRangeComboBox;
	}

	public JCheckBox getShowDifferenceCheckBox() {
		return showDifferenceCheckBox;
	}
}
