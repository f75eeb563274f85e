/*
 * Vertical panel with a label and a search-engine picker, followed by an additional-parameters
 * check box and a combo of CompetitionQueryType values. The protected constructor takes the
 * picker, so subclasses can pass a subtype; the public constructor uses a plain
 * SearchEnginesTreeButtonComponent. The parameter combo is created with no items, so callers have
 * to fill it through getAdditionalParametersComboBox.
 */
package com.calnobex.ranktracker.views.props;

import com.calnobex.commons.application.modules.io.searchengine.views.SearchEnginesTreeButtonComponent;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;

public class GettingSearchEngineCompetitionPanelView extends LocalizedPanel {
	private final LocalizedLabel competitorsLabel = new LocalizedLabel(new RankTrackerStringKey("props.competition.searchEngine"));
	private final SearchEnginesTreeButtonComponent competitorsComboBox;
	private final LocalizedCheckBox useAdditionalParametersCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("props.competition.useAdditionalParameters"));
	private final JComboBox<CompetitionQueryType> additionalParametersComboBox = new JComboBox<>();

	public GettingSearchEngineCompetitionPanelView() {
		this(new SearchEnginesTreeButtonComponent());
	}

	/**
	 * The field is assigned before the add calls, so the component on screen is the same one that
	 * getCompetitorsComboBox returns.
	 */
	protected GettingSearchEngineCompetitionPanelView(SearchEnginesTreeButtonComponent competitorsComboBox) {
		this.competitorsComboBox = competitorsComboBox;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(competitorsLabel);
		add(competitorsComboBox);
		add(useAdditionalParametersCheckBox);
		add(additionalParametersComboBox);
	}

	public SearchEnginesTreeButtonComponent getCompetitorsComboBox() {
		return competitorsComboBox;
	}

	public LocalizedCheckBox getUseAdditionalParametersCheckBox() {
		return useAdditionalParametersCheckBox;
	}

	public JComboBox<CompetitionQueryType> getAdditionalParametersComboBox() {
		return additionalParametersComboBox;
	}

	/**
	 * Only the label and the picker are toggled; the additional-parameters check box and combo
	 * stay visible.
	 */
	public void setVisibleCompetitorSelection(boolean visible) {
		competitorsLabel.setVisible(visible);
		competitorsComboBox.setVisible(visible);
	}
}
