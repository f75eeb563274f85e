package com.calnobex.commons.application.modules.googlesearchconsole.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import javax.swing.SwingConstants;

/** Stand-in for the maker's framework: the project's Search Console settings panel; it says that no account can be connected. */
public class GoogleSearchConsoleApiPropsPanelController extends PanelController {
	@Override
	protected void initController() {
		getView().add(notConnectedLabel("Google Search Console"), BorderLayout.CENTER);
	}

	/** Says that the service can't be reached. */
	public static LocalizedLabel notConnectedLabel(String service) {
		LocalizedLabel label = new LocalizedLabel(new FixedValueStringKey(service + " can't be reached: no account can be connected."));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		return label;
	}
}
