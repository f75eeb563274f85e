package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a modal dialog with a row of buttons under its content; {@link #show()} returns 0 when accepted. */
public abstract class ButtonsDialogController extends DialogController {
	protected ButtonsDialogController(StringKey title, String name) {
		super(title, name, true);
	}

	public int show() {
		return showMe();
	}
}
