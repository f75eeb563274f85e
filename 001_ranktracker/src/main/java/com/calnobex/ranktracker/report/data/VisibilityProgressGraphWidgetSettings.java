package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Locale;

/**
 * Settings of the visibility progress graph widget: what the graph compares, the period shown, whether the
 * change over the period is shown, and its title (written last, as it may hold spaces).
 */
public class VisibilityProgressGraphWidgetSettings extends AbstractWidgetSettings {
	private Factor factor = Factor.TOTAL;
	private boolean showDifference = true;
	private GraphPeriod graphPeriod = GraphPeriod.ONE_MONTH;

	public VisibilityProgressGraphWidgetSettings() {
		super(WidgetType.VISIBILITY_PROGRESS_GRAPH);
	}

	public Factor getFactor() {
		return factor;
	}

	public void setFactor(Factor factor) {
		this.factor = factor;
	}

	public boolean isShowDifference() {
		return showDifference;
	}

	public void setShowDifference(boolean showDifference) {
		this.showDifference = showDifference;
	}

	public GraphPeriod getGraphPeriod() {
		return graphPeriod;
	}

	public void setGraphPeriod(GraphPeriod graphPeriod) {
		this.graphPeriod = graphPeriod;
	}

	@Override
	public String write() {
		return factor.name() + " " + graphPeriod + " " + showDifference + (getTitle() == null ? "" : " " + getTitle());
	}

	@Override
	public void read(String text) {
		String[] parts = text.trim().split(" ", 4);
		factor = Factor.valueOf(parts[0]);
		graphPeriod = parts.length > 1 ? GraphPeriod.valueOf(parts[1]) : graphPeriod;
		showDifference = parts.length < 3 || Boolean.parseBoolean(parts[2]);
		setTitle(parts.length > 3 ? parts[3] : null);
	}

	/** The visibility the graph draws: the project's total, one line per search engine, or the project against its competitors. */
	public enum Factor {
		TOTAL, BY_SEARCH_ENGINE, PROJECT_AND_COMPETITORS;

		@Override
		public String toString() {
			return new RankTrackerStringKey("report.widget.visibility.factor." + name().toLowerCase(Locale.ROOT)).getString();
		}
	}
}
