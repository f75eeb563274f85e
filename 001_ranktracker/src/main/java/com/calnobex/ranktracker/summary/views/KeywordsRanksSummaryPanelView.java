/*
 * Builds the toolbar of the ranks summary screen as one left-aligned row at the top of the
 * container, holding the rank, compare and export buttons, the compare-against label, the
 * show-competitors check box and the check-not-checked link. The view attaches no listeners
 * itself; it only switches the link's visibility and the label's text.
 */
package com.calnobex.ranktracker.summary.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.views.wizard.ContainerWizardPanelView;
import com.calnobex.ranktracker.data.CompareAgainst;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;

/** Buttons over the ranks summary page: check ranks, compare against, export, show competitors; a link to check unchecked keywords. */
public class KeywordsRanksSummaryPanelView extends ContainerWizardPanelView {
	private final LocalizedButton checkRanksButton = new LocalizedButton(new RankTrackerStringKey("summary.checkRanks"));
	private final LocalizedButton compareResultsButton = new LocalizedButton(new RankTrackerStringKey("summary.compareResults"));
	private final LocalizedButton exportSummaryButton = new LocalizedButton(new RankTrackerStringKey("summary.export"));
	private final LocalizedCheckBox showCompetitors = new LocalizedCheckBox(new RankTrackerStringKey("summary.showCompetitors"));
	private final LocalizedClickableLabel checkNotCheckedKeywordsClickableLabel = new LocalizedClickableLabel(new RankTrackerStringKey("summary.checkNotChecked"), true);
	private final LocalizedLabel compareAgainstLabel = new LocalizedLabel();

	public KeywordsRanksSummaryPanelView() {
		// FlowLayout.LEFT keeps the controls in the order they are added, so the compare-against
		// label sits right after the compare button.
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(checkRanksButton);
		top.add(compareResultsButton);
		top.add(compareAgainstLabel);
		top.add(exportSummaryButton);
		top.add(showCompetitors);
		top.add(checkNotCheckedKeywordsClickableLabel);
		// The row goes into the container under the BorderLayout.NORTH constraint.
		add(top, BorderLayout.NORTH);
	}

	public LocalizedButton getCheckRanksButton() {
		return checkRanksButton;
	}

	public LocalizedButton getCompareResultsButton() {
		return compareResultsButton;
	}

	public LocalizedButton getExportSummaryButton() {
		return exportSummaryButton;
	}

	public LocalizedCheckBox getShowCompetitors() {
		return showCompetitors;
	}

	public LocalizedClickableLabel getCheckNotCheckedKeywordsClickableLabel() {
		return checkNotCheckedKeywordsClickableLabel;
	}

	/**
	 * Showing or hiding affects only the clickable label; FlowLayout skips an invisible component,
	 * so the rest of the row closes up around it.
	 */
	public void showCheckNotYetCheckedContainer() {
		checkNotCheckedKeywordsClickableLabel.setVisible(true);
	}

	public void hideCheckNotYetCheckedContainer() {
		checkNotCheckedKeywordsClickableLabel.setVisible(false);
	}

	/**
	 * The label's key comes from the compare type through CompareAgainst.getStringKey; a null
	 * compareAgainst throws NullPointerException.
	 */
	public void setCompareAgainst(CompareAgainst compareAgainst) {
		compareAgainstLabel.setKey(CompareAgainst.getStringKey(compareAgainst.getCompareType()));
	}
}
