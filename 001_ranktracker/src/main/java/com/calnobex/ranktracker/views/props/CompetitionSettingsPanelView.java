/*
 * Vertical panel holding a competition-type combo, filled with every CompetitionType constant, and
 * a use-competitors check box. Components that callers add later form the competitor selection,
 * and setVisibleCompetitorSelection shows or hides them as a group.
 */
package com.calnobex.ranktracker.views.props;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import java.awt.Component;

/** Competition source and whether competitors are counted; what follows the check box is the competitor selection. */
public class CompetitionSettingsPanelView extends LocalizedPanel {
	private final JComboBox<CompetitionType> competitionTypeComboBox = new JComboBox<>(CompetitionType.values());
	private final LocalizedCheckBox useCompetitorsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("props.competition.useCompetitors"));

	public CompetitionSettingsPanelView() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(competitionTypeComboBox);
		add(useCompetitorsCheckBox);
	}

	public JComboBox<CompetitionType> getCompetitionTypeComboBox() {
		return competitionTypeComboBox;
	}

	public LocalizedCheckBox getUseCompetitorsCheckBox() {
		return useCompetitorsCheckBox;
	}

	/**
	 * Every child except the two fixed controls is toggled, so any added component, at any
	 * position, counts as part of the competitor selection. With nothing added, the call changes
	 * nothing.
	 */
	public void setVisibleCompetitorSelection(boolean visible) {
		for (Component component : getComponents())
			if (component != competitionTypeComboBox && component != useCompetitorsCheckBox)
				component.setVisible(visible);
	}
}
