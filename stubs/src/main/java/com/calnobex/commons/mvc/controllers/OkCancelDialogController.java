package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Container;
import java.awt.FlowLayout;
import java.util.function.Consumer;

/** Stand-in for the maker's framework: a modal dialog with OK and Cancel; {@link #show()} returns 0 on OK. */
public abstract class OkCancelDialogController extends ButtonsDialogController {
	protected OkCancelDialogController(Object parent, StringKey title, String name) {
		super(title, name);
	}

	protected OkCancelDialogController(Object parent, StringKey title, String name, boolean resizable, boolean unused) {
		this(parent, title, name);
	}

	@Override
	void created(Container view) {
		addButton((DialogView) view, new CommonsStringKey("global.button.ok"), FlowLayout.RIGHT, this::accept);
		addButton((DialogView) view, new CommonsStringKey("global.button.cancel"), FlowLayout.RIGHT, this::close);
		super.created(view);
	}

	/** Shows the dialog and hands its close status to the consumer. */
	public void show(Consumer<Integer> closeConsumer) {
		closeConsumer.accept(show());
	}
}
