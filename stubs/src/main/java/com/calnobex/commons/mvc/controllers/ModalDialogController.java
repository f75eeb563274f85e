package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a modal dialog without buttons; subclasses close it themselves. */
public abstract class ModalDialogController extends DialogController {
	protected ModalDialogController(StringKey title, String name) {
		super(title, name, true);
	}

	protected void close(boolean accepted) {
		closeStatus = accepted ? ACCEPTED : CANCELLED;
		close();
	}
}
