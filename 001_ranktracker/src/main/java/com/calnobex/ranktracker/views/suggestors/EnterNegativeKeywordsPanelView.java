/*
 * Adds a ticked check box on top of the inherited string list; unticking it hides the list and
 * re-lays out the panel, and ticking shows it again.
 */
package com.calnobex.ranktracker.views.suggestors;

import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.Component;

/** Negative keywords, one a line, shown while the check box is ticked. */
public class EnterNegativeKeywordsPanelView extends StringRecordListPanelView {
	private final LocalizedCheckBox showNegativeKeywordsButton = new LocalizedCheckBox(new RankTrackerStringKey("panel.suggest.negativeKeywords.show"));

	public EnterNegativeKeywordsPanelView(Controller controller) {
		// Captures the first child the superclass created, the component the check box hides and
		// shows.
		Component list = getComponent(0);
		add(showNegativeKeywordsButton, BorderLayout.NORTH);
		// Ticked before the listener is attached, so this initial change fires no event and the
		// list starts visible.
		showNegativeKeywordsButton.setSelected(true);
		showNegativeKeywordsButton.addItemListener(e -> {
			list.setVisible(showNegativeKeywordsButton.isSelected());
			// Revalidate makes the layout reflow once the list's visibility changes.
			revalidate();
		});
	}

	public LocalizedCheckBox getShowNegativeKeywordsButton() {
		return showNegativeKeywordsButton;
	}
}
