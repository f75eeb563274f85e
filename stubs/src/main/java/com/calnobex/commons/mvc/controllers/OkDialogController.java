package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Container;
import java.awt.FlowLayout;

/** Stand-in for the maker's framework: a modal dialog with one OK button; {@link #show()} returns 0 on OK. */
public abstract class OkDialogController extends DialogController {
	protected OkDialogController(Object parent, StringKey title, String name, boolean resizable) {
		super(title, name, true);
	}

	@Override
	void created(Container view) {
		addButton((DialogView) view, new CommonsStringKey("global.button.ok"), FlowLayout.RIGHT, this::accept);
		super.created(view);
	}

	public int show() {
		return showMe();
	}
}
