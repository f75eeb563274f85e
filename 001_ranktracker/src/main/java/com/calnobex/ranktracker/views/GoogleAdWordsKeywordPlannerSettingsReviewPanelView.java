/*
 * Shows a language row and a countries row, their value labels blank until the two setters fill
 * them, followed by a clickable label that the owner wires through its getter.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedClickableLabel;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JLabel;
import java.awt.GridLayout;
import java.util.List;

/** The keyword planner's language and countries, with a link to change them. */
public class GoogleAdWordsKeywordPlannerSettingsReviewPanelView extends LocalizedPanel {
	private final JLabel languageLabel = new JLabel();
	private final JLabel countriesLabel = new JLabel();
	private final LocalizedClickableLabel changeSettingsClickableLabel = new LocalizedClickableLabel(new RankTrackerStringKey("panel.keywordPlanner.changeSettings"), true);

	public GoogleAdWordsKeywordPlannerSettingsReviewPanelView() {
		// Zero rows means the grid adds rows as needed, two cells each, so the add order pairs
		// each caption with its value and puts the link alone in the left cell of a third row.
		super(new GridLayout(0, 2));
		add(new LocalizedLabel(new RankTrackerStringKey("panel.keywordPlanner.language")));
		add(languageLabel);
		add(new LocalizedLabel(new RankTrackerStringKey("panel.keywordPlanner.countries")));
		add(countriesLabel);
		add(changeSettingsClickableLabel);
	}

	public LocalizedClickableLabel getChangeSettingsClickableLabel() {
		return changeSettingsClickableLabel;
	}

	public void setSelectedLanguage(String language) {
		languageLabel.setText(language);
	}

	public void setSelectedCountries(List<String> countries) {
		// Countries are joined with a comma and a space, e.g. [US, DE] shows US, DE; an empty list
		// shows nothing.
		countriesLabel.setText(String.join(", ", countries));
	}
}
