/*
 * Wraps an XYChart in a border layout with a left-aligned control row under it: a fit-to-graph
 * toggle and two sliders. It gives the chart a popup of add, edit and remove event items but wires
 * none of them. The owner attaches their listeners through the getters and stores a date through
 * setClickedDate for later reads through getClickedDate.
 */
package com.calnobex.ranktracker.views.chart;

import com.calnobex.commons.gui.chart.views.ChartComponent;
import com.calnobex.commons.gui.chart.views.XYChart;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JToggleButton;

/** A chart with event markers: its menu adds, edits and removes the events at the clicked date; it has a fit-to-graph button and period and range sliders. */
public class EventRangedChartPanel extends ChartComponent {
	private final XYChart chart;
	private final JMenuItem addEventMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("chart.event.add"), "addEvent");
	private final JMenuItem editEventMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("chart.event.edit"), "editEvent");
	private final JMenuItem removeEventMenuItem = new LocalizedMenuItem(new RankTrackerStringKey("chart.event.remove"), "removeEvent");
	private final JToggleButton fitToGraph = new JToggleButton(new RankTrackerStringKey("chart.fitToGraph").getString());
	/**
	 * Both sliders span 0 to 100 and start at 0, with no listeners attached here.
	 */
	private final JSlider periodSlider = new JSlider(0, 100, 0);
	private final JSlider rankSlider = new JSlider(0, 100, 0);
	/**
	 * Null until setClickedDate is first called; the panel itself never sets it.
	 */
	private Date clickedDate;

	public EventRangedChartPanel(XYChart chart) {
		super(new BorderLayout());
		this.chart = chart;
		JPopupMenu menu = new JPopupMenu();
		menu.add(addEventMenuItem);
		menu.add(editEventMenuItem);
		menu.add(removeEventMenuItem);
		// The same menu object is shared with the chart, so the getters below return the very
		// items it shows.
		chart.setPopupMenu(menu);
		// Only switching the toggle on refits the bounds; switching it off leaves the current
		// bounds as they are.
		fitToGraph.addActionListener(e -> {
			if (fitToGraph.isSelected())
				fitToGraph();
		});
		JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));
		controls.add(fitToGraph);
		controls.add(periodSlider);
		controls.add(rankSlider);
		add(chart, BorderLayout.CENTER);
		add(controls, BorderLayout.SOUTH);
	}

	public XYChart getChart() {
		return chart;
	}

	/** Shows all the chart's data. */
	public void fitToGraph() {
		chart.restoreAutoBounds();
	}

	public JToggleButton getFitToGraph() {
		return fitToGraph;
	}

	public JSlider getPeriodSlider() {
		return periodSlider;
	}

	public JSlider getRankSlider() {
		return rankSlider;
	}

	public JMenuItem getAddEventMenuItem() {
		return addEventMenuItem;
	}

	public JMenuItem getEditEventMenuItem() {
		return editEventMenuItem;
	}

	public JMenuItem getRemoveEventMenuItem() {
		return removeEventMenuItem;
	}

	/** The date last clicked on the chart. */
	public Date getClickedDate() {
		return clickedDate;
	}

	public void setClickedDate(Date clickedDate) {
		this.clickedDate = clickedDate;
	}
}
