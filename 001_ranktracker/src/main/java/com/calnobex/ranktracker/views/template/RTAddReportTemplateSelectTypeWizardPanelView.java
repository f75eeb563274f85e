/*
 * Offers four mutually exclusive radio buttons for the report template kind, with the first
 * preselected. Only the first three are exposed through getters, so "research" is chosen exactly
 * when none of those three is selected.
 */
package com.calnobex.ranktracker.views.template;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/** The kind of report template: rankings and visibility, competitors, traffic, or else keyword research. */
public class RTAddReportTemplateSelectTypeWizardPanelView extends LocalizedPanel {
	private final JRadioButton firstTypeRadioButton = createRadioButton("wizard.reportTemplate.type.rankings");
	private final JRadioButton secondTypeRadioButton = createRadioButton("wizard.reportTemplate.type.competitors");
	private final JRadioButton thirdTypeRadioButton = createRadioButton("wizard.reportTemplate.type.traffic");
	private final ButtonGroup group = new ButtonGroup();

	public RTAddReportTemplateSelectTypeWizardPanelView() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// The fourth, research, button is created inline with no field, so it is reachable only
		// through the group.
		for (JRadioButton button : new JRadioButton[]{firstTypeRadioButton, secondTypeRadioButton, thirdTypeRadioButton,
				createRadioButton("wizard.reportTemplate.type.research")}) {
			// The ButtonGroup keeps at most one of the four selected.
			group.add(button);
			add(button);
		}
		firstTypeRadioButton.setSelected(true);
	}

	private static JRadioButton createRadioButton(String key) {
		// The text is resolved once through getString, so it is fixed when the button is made.
		return new JRadioButton(new RankTrackerStringKey(key).getString());
	}

	public JRadioButton getFirstTypeRadioButton() {
		return firstTypeRadioButton;
	}

	public JRadioButton getSecondTypeRadioButton() {
		return secondTypeRadioButton;
	}

	public JRadioButton getThirdTypeRadioButton() {
		return thirdTypeRadioButton;
	}
}
