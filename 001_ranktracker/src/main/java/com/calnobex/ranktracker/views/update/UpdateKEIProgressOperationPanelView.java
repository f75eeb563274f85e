/*
 * Adds a three-row caption and value grid for a KEI check to the inherited operation panel: total
 * keywords, keywords checked for number of searches and keywords checked for competition. The
 * value labels start empty, and callers fill them through the getters as the check runs.
 */
package com.calnobex.ranktracker.views.update;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;

/** Progress of a KEI check: keywords in all, checked for number of searches and for competition. */
public class UpdateKEIProgressOperationPanelView extends CompositeOperationPanelView {
	private final JLabel totalKeywordsLabel = new JLabel();
	private final JLabel checkedNumberSearchesKeywordsLabel = new JLabel();
	private final JLabel checkedCompetitionKeywordsLabel = new JLabel();

	public UpdateKEIProgressOperationPanelView(Controller controller) {
		super(controller);
		// Three rows by two columns, 10 pixels apart horizontally and 5 vertically; GridLayout
		// fills row by row, so each caption is added directly before its value label.
		LocalizedPanel panel = new LocalizedPanel(new GridLayout(3, 2, 10, 5));
		panel.add(new LocalizedLabel(new RankTrackerStringKey("panel.updateKEI.operation.total")));
		panel.add(totalKeywordsLabel);
		panel.add(new LocalizedLabel(new RankTrackerStringKey("panel.updateKEI.operation.searches")));
		panel.add(checkedNumberSearchesKeywordsLabel);
		panel.add(new LocalizedLabel(new RankTrackerStringKey("panel.updateKEI.operation.competition")));
		panel.add(checkedCompetitionKeywordsLabel);
		add(panel, BorderLayout.NORTH);
	}

	public JLabel getTotalKeywordsLabel() {
		return totalKeywordsLabel;
	}

	public JLabel getCheckedNumberSearchesKeywordsLabel() {
		return checkedNumberSearchesKeywordsLabel;
	}

	public JLabel getCheckedCompetitionKeywordsLabel() {
		return checkedCompetitionKeywordsLabel;
	}
}
