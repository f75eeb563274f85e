/*
 * Card panel whose toolbar starts with a bold label in the header font and colour; setLabelText
 * changes that title at any time.
 */
package com.calnobex.ranktracker.views.research;

import com.calnobex.commons.application.views.ToggleButtonCardPanel;
import com.calnobex.commons.gui.util.UiUtil;

import javax.swing.JLabel;

/** Keyword research tables under a toolbar with the selected groups' title. */
public class KeywordResearchSlavePanel extends ToggleButtonCardPanel {
	private final JLabel titleLabel = UiUtil.bold(new JLabel());

	public KeywordResearchSlavePanel() {
		titleLabel.setFont(UiUtil.getWizardHeaderFont());
		titleLabel.setForeground(UiUtil.TEXT_HEADER_COLOR);
		getToolbar().addToolBarComponent(titleLabel);
		// The spacer is added after the title, so the title stays the first toolbar component.
		getToolbar().addSpacer();
	}

	public void setLabelText(String text) {
		titleLabel.setText(text);
	}
}
