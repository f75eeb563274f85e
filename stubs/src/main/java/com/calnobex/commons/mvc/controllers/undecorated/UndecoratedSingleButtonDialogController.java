package com.calnobex.commons.mvc.controllers.undecorated;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.views.DialogView;

import javax.swing.SwingConstants;
import java.awt.FlowLayout;
import java.awt.Window;

/** Stand-in for the maker's framework: a popup dialog with one button that finishes it. */
public abstract class UndecoratedSingleButtonDialogController extends UndecoratedDialogController {
	private final StringKey buttonKey;
	private final int alignment;

	protected UndecoratedSingleButtonDialogController(String name, StringKey buttonKey) {
		this(name, buttonKey, SwingConstants.CENTER);
	}

	/** The alignment is a {@link SwingConstants} value: LEFT, CENTER or RIGHT. */
	protected UndecoratedSingleButtonDialogController(String name, StringKey buttonKey, int alignment) {
		super(name);
		this.buttonKey = buttonKey;
		this.alignment = alignment;
	}

	@Override
	protected DialogView createView(Window owner, StringKey title) {
		DialogView view = super.createView(owner, title);
		addButton(view, buttonKey, alignment == SwingConstants.LEFT ? FlowLayout.LEFT
				: alignment == SwingConstants.RIGHT ? FlowLayout.RIGHT : FlowLayout.CENTER, this::finish);
		return view;
	}
}
