package com.calnobex.commons.application.modules.googlesearchconsole.controllers;

import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleApiSettings;
import com.calnobex.commons.mvc.controllers.OkDialogController;

/** Stand-in for the maker's framework: the Search Console sign-in dialog; no account can be connected, so it never ends accepted. */
public class ConnectSearchConsoleAccountDialogController extends OkDialogController {
	public ConnectSearchConsoleAccountDialogController() {
		super(null, new FixedValueStringKey("Google Search Console"), "connectSearchConsoleAccountDialog", false);
	}

	@Override
	protected void initController() {
		setContentPane(GoogleSearchConsoleApiPropsPanelController.class);
	}

	@Override
	public int show() {
		showMe();
		return CANCELLED;
	}

	public GoogleSearchConsoleApiSettings getGoogleSearchConsoleSettings() {
		return null;
	}
}
