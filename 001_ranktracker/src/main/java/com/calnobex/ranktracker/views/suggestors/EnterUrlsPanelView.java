package com.calnobex.ranktracker.views.suggestors;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.BorderLayout;

/** URLs to suggest from, one a line, under a caption. */
public class EnterUrlsPanelView extends EnterKeywordsPanelView {
	public EnterUrlsPanelView(Controller controller, StringKey caption) {
		super(controller);
		add(new LocalizedLabel(caption), BorderLayout.NORTH);
	}
}
