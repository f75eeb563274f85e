/*
 * Progress view of a composite operation that adds a two-by-two grid at the top. The grid pairs
 * labels for searches and for competition, each beside a value label that starts empty. The
 * controller fills the value labels through the getters; this class never sets their text.
 */
package com.calnobex.ranktracker.views.research;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;

/** Progress of the scan of new keywords: keywords checked for number of searches and for competition. */
public class ScanKeywordKeiOperationPanelView extends CompositeOperationPanelView {
	private final JLabel searchesLabel = new JLabel();
	private final JLabel competitionLabel = new JLabel();

	public ScanKeywordKeiOperationPanelView(Controller controller) {
		super(controller);
		// Two rows and two columns with 10-pixel horizontal and 5-pixel vertical gaps, filled row
		// by row.
		LocalizedPanel panel = new LocalizedPanel(new GridLayout(2, 2, 10, 5));
		panel.add(new LocalizedLabel(new RankTrackerStringKey("panel.scanKeyword.operation.searches")));
		panel.add(searchesLabel);
		panel.add(new LocalizedLabel(new RankTrackerStringKey("panel.scanKeyword.operation.competition")));
		panel.add(competitionLabel);
		add(panel, BorderLayout.NORTH);
	}

	public JLabel getKeywordsCheckedForNumberOfSearchesLabel() {
		return searchesLabel;
	}

	public JLabel getKeywordsCheckedForCompetitionLabel() {
		return competitionLabel;
	}
}
