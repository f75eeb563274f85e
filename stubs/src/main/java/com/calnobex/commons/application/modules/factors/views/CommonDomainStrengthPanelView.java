package com.calnobex.commons.application.modules.factors.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the domain strength panel; the factors card goes in the centre. */
public class CommonDomainStrengthPanelView extends LocalizedPanel {
	public CommonDomainStrengthPanelView() {
		super(new BorderLayout());
	}
}
