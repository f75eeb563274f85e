/*
 * Stacks three report options vertically: rank history, historical chart and history entries. A
 * label under them shows the name of the colour scheme passed to initPreviewImage. Callers read
 * and set the check boxes through the getters.
 */
package com.calnobex.ranktracker.views.template;

import com.calnobex.commons.application.modules.report.util.ReportColorScheme;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

/** What the historical data page shows, with the colour scheme it is drawn in. */
public class RTAddReportTemplateEditHistoryPagePanelView extends LocalizedPanel {
	private final LocalizedCheckBox showRankHistoryCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("wizard.reportTemplate.history.rankHistory"));
	private final LocalizedCheckBox showHistoricalChartCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("wizard.reportTemplate.history.chart"));
	private final LocalizedCheckBox showRankHistoryEntriesCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("wizard.reportTemplate.history.entries"));
	/**
	 * Empty until initPreviewImage runs.
	 */
	private final JLabel previewLabel = new JLabel();

	public RTAddReportTemplateEditHistoryPagePanelView() {
		// A Y-axis BoxLayout stacks the children top to bottom in the order they are added below.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(showRankHistoryCheckBox);
		add(showHistoricalChartCheckBox);
		add(showRankHistoryEntriesCheckBox);
		add(previewLabel);
	}

	public LocalizedCheckBox getShowRankHistoryCheckBox() {
		return showRankHistoryCheckBox;
	}

	public LocalizedCheckBox getShowHistoricalChartCheckBox() {
		return showHistoricalChartCheckBox;
	}

	public LocalizedCheckBox getShowRankHistoryEntriesCheckBox() {
		return showRankHistoryEntriesCheckBox;
	}

	/**
	 * Sets only the label's text, to the scheme's name; no image is loaded here, and a null scheme
	 * throws.
	 */
	public void initPreviewImage(ReportColorScheme colorScheme) {
		previewLabel.setText(colorScheme.getName());
	}
}
