/*
 * Stacks three export options vertically: two radio buttons that exclude each other and an
 * independent checkbox. All three are exposed through getters, so the caller reads and sets their
 * states.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class ExportKeywordsSettingsPanelView extends LocalizedPanel {
	private final JRadioButton lastCheckOnlyRadioButton = new JRadioButton(new RankTrackerStringKey("panel.exportKeywords.lastCheckOnly").getString());
	private final JRadioButton historicalCheckRadioButton = new JRadioButton(new RankTrackerStringKey("panel.exportKeywords.historicalCheck").getString());
	private final LocalizedCheckBox includeCompetitorCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("panel.exportKeywords.includeCompetitors"));

	public ExportKeywordsSettingsPanelView() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// The group makes the two radio buttons mutually exclusive; nothing here selects either,
		// so both start off until a caller selects one.
		ButtonGroup group = new ButtonGroup();
		group.add(lastCheckOnlyRadioButton);
		group.add(historicalCheckRadioButton);
		add(lastCheckOnlyRadioButton);
		add(historicalCheckRadioButton);
		// The checkbox is outside the group and toggles on its own.
		add(includeCompetitorCheckBox);
	}

	public JRadioButton getLastCheckOnlyRadioButton() {
		return lastCheckOnlyRadioButton;
	}

	public JRadioButton getHistoricalCheckRadioButton() {
		return historicalCheckRadioButton;
	}

	public LocalizedCheckBox getIncludeCompetitorCheckBox() {
		return includeCompetitorCheckBox;
	}
}
