package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;

/** Stand-in for the maker's framework: a controller whose view is a panel. */
public abstract class PanelController extends PresentationController {
	@Override
	protected LocalizedPanel createView() {
		return new LocalizedPanel(new BorderLayout());
	}

	public LocalizedPanel getView() {
		return (LocalizedPanel) getContainer();
	}
}
