/*
 * Search-engine competition panel that uses a LocalizedTreeButtonComponent as its competitor
 * picker and puts a use-competitors check box first.
 */
package com.calnobex.ranktracker.views.props;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.ranktracker.gui.LocalizedTreeButtonComponent;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class GettingCompetitionPanelView extends GettingSearchEngineCompetitionPanelView {
	private final LocalizedCheckBox useCompetitorsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("props.competition.useCompetitors"));

	public GettingCompetitionPanelView() {
		super(new LocalizedTreeButtonComponent());
		// Index 0 puts the check box above the label and picker that the superclass constructor
		// added.
		add(useCompetitorsCheckBox, 0);
	}

	@Override
	public LocalizedTreeButtonComponent getCompetitorsComboBox() {
		// The cast matches the instance this constructor hands to super.
		return (LocalizedTreeButtonComponent) super.getCompetitorsComboBox();
	}

	public LocalizedCheckBox getUseCompetitorsCheckBox() {
		return useCompetitorsCheckBox;
	}
}
