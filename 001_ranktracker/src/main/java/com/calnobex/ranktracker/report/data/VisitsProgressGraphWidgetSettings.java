package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;

/**
 * Settings of the visits progress graph widget: the period shown, whether the total of the period is shown, and its
 * title (written last, as it may hold spaces).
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
		return graphPeriod + " " + showTotalVisits + (getTitle() == null ? "" : " " + getTitle());
	}

	@Override
	public void read(String text) {
		String[] parts = text.trim().split(" ", 3);
		graphPeriod = GraphPeriod.valueOf(parts[0]);
		showTotalVisits = parts.length < 2 || Boolean.parseBoolean(parts[1]);
		setTitle(parts.length > 2 ? parts[2] : null);
	}
}
