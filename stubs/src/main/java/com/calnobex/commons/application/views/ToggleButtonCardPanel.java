package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PresentationController;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionListener;

/**
 * Stand-in for the maker's framework: toggle buttons over a card panel; a button shows its controller's view and then
 * runs its listeners. Tabs with the same key share one card.
 */
public class ToggleButtonCardPanel extends LocalizedPanel {
	private final ToggleButtonBar toolbar = new ToggleButtonBar();
	private final JPanel cardPanel = new JPanel(new CardLayout());
	private final ButtonGroup group = new ButtonGroup();

	public ToggleButtonCardPanel() {
		super(new BorderLayout());
		add(toolbar, BorderLayout.NORTH);
		add(cardPanel, BorderLayout.CENTER);
	}

	public ToggleButtonBar getToolbar() {
		return toolbar;
	}

	public JPanel getCardPanel() {
		return cardPanel;
	}

	public JToggleButton addTab(StringKey button, PresentationController controller, ActionListener... listeners) {
		return addTab(button, controller.getClass().getName(), controller, listeners);
	}

	public JToggleButton addTab(StringKey button, String key, PresentationController controller, ActionListener... listeners) {
		if (controller.getContainer().getParent() != cardPanel)
			cardPanel.add(controller.getContainer(), key);
		JToggleButton toggleButton = new JToggleButton(button.getString());
		toggleButton.addActionListener(e -> ((CardLayout) cardPanel.getLayout()).show(cardPanel, key));
		for (ActionListener listener : listeners)
			toggleButton.addActionListener(listener);
		group.add(toggleButton);
		getToolbar().add(toggleButton);
		return toggleButton;
	}

	public void addTabSpacer() {
		getToolbar().addHorizontalSpacer(4);
	}

	/** Presses the first button: its card is shown and its listeners run. */
	public void selectFirst() {
		if (group.getButtonCount() > 0)
			group.getElements().nextElement().doClick();
	}
}
