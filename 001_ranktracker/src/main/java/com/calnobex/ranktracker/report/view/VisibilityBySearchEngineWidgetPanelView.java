/*
 * Lays out a two-row settings panel with the title field above the show-competitors check box.
 * Subclasses reuse the title field and take the check box out through getCompetitorCheckBox.
 */
package com.calnobex.ranktracker.report.view;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import java.awt.GridLayout;

/**
 * Settings view of a widget with a title and a choice to show competitors too.
 */
public class VisibilityBySearchEngineWidgetPanelView extends LocalizedPanel {
	private final JTextField titleField = new JTextField();
	private final JCheckBox competitorCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("report.widget.showCompetitors"), "showCompetitors");

	public VisibilityBySearchEngineWidgetPanelView() {
		// The 2-by-1 GridLayout stacks the controls in the order they are added, so the title
		// field comes first.
		super(new GridLayout(2, 1));
		titleField.setName("widgetTitle");
		add(titleField);
		add(competitorCheckBox);
	}

	public String getTitle() {
		return titleField.getText();
	}

	public void setTitle(String title) {
		titleField.setText(title);
	}

	/**
	 * Subclass panels in this package use this getter to remove the check box from the layout.
	 */
	public JCheckBox getCompetitorCheckBox() {
		return competitorCheckBox;
	}
}
