/*
 * Shows a centred line with a localized message and a button; the button gets no listener here, so
 * the owner fetches it through getSetAccountButton and attaches the action.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.FlowLayout;

public class GASettingsNotFilledPanelView extends LocalizedPanel {
	private final LocalizedButton setAccountButton = new LocalizedButton(new RankTrackerStringKey("panel.gaSettingsNotFilled.setAccount"));

	public GASettingsNotFilledPanelView() {
		super(new FlowLayout(FlowLayout.CENTER));
		add(new LocalizedLabel(new RankTrackerStringKey("panel.gaSettingsNotFilled.text")));
		add(setAccountButton);
	}

	public LocalizedButton getSetAccountButton() {
		return setAccountButton;
	}
}
