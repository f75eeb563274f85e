package com.calnobex.commons.mvc.views.wizard;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.Component;

/** Stand-in for the maker's framework: a panel (border layout) whose centre holds the view of a child controller. */
public class ContainerWizardPanelView extends LocalizedPanel {

	public ContainerWizardPanelView() {
		super(new BorderLayout());
	}

	public void addChildView(Component view) {
		add(view, BorderLayout.CENTER);
	}
}
