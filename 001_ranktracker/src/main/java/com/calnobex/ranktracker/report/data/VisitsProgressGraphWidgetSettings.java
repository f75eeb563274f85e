package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;

/**
 * Settings of the visits progress graph widget: the period shown and whether the total of the period is shown.
 */
public class VisitsProgressGraphWidgetSettings extends AbstractWidgetSettings {
	private boolean showTotalVisits = true;
	private GraphPeriod graphPeriod = GraphPeriod.ONE_MONTH;

	public VisitsProgressGraphWidgetSettings() {
		super(WidgetType.VISITS_PROGRESS_GRAPH);
	}

	public boolean isShowTotalVisits() {
		return showTotalVisits;
	}

	public void setShowTotalVisits(boolean showTotalVisits) {
		this.showTotalVisits = showTotalVisits;
	}

	public GraphPeriod getGraphPeriod() {
		return graphPeriod;
	}

	public void setGraphPeriod(GraphPeriod graphPeriod) {
		this.graphPeriod = graphPeriod;
	}

	@Override
	public String write() {
		return graphPeriod + " " + showTotalVisits;
	}

	@Override
	public void read(String text) {
		String[] parts = text.trim().split(" ");
		graphPeriod = GraphPeriod.valueOf(parts[0]);
		showTotalVisits = parts.length < 2 || Boolean.parseBoolean(parts[1]);
	}
}
