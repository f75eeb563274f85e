/*
 * Extends the suggested-keywords table panel with a row holding a tags caption and a
 * TagsCollectorField, placed below the table so chosen keywords can be tagged.
 */
package com.calnobex.ranktracker.views.suggest;

import com.calnobex.commons.application.gui.panel.TagsCollectorField;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

/** Older suggestion wizard: the suggested keywords with their KEI data, and the tags to give the ones chosen. */
public class SuggestAndKEICheckCompletePanelView extends SuggestCompletePanelView {
	private final TagsCollectorField tagField = new TagsCollectorField();

	public SuggestAndKEICheckCompletePanelView(Controller controller) {
		super(controller);
		// Horizontal gap of 5 pixels between the caption on the WEST and the field, which takes
		// the remaining width in CENTER.
		LocalizedPanel tags = new LocalizedPanel(new BorderLayout(5, 0));
		tags.add(new LocalizedLabel(new RankTrackerStringKey("panel.addKeyword.tags")), BorderLayout.WEST);
		tags.add(tagField, BorderLayout.CENTER);
		// The superclass puts the table in CENTER of its BorderLayout, so SOUTH places the tags
		// row under it.
		add(tags, BorderLayout.SOUTH);
	}

	public TagsCollectorField getTagField() {
		return tagField;
	}
}
