package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: an OK/Cancel dialog with an info header (title line and help line) above its content. */
public abstract class OkCancelDialogWithInfoController extends OkCancelDialogController {
	private final StringKey helpKey;

	protected OkCancelDialogWithInfoController(StringKey helpKey, WizardInfoHeaderViewStringKeySet header, String name) {
		super(null, header.getHeaderKey(), name);
		this.helpKey = helpKey;
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		JPanel info = new JPanel();
		info.setLayout(new BoxLayout(info, BoxLayout.Y_AXIS));
		info.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		info.add(new LocalizedLabel(helpKey));
		view.getContentPane().add(info, BorderLayout.NORTH);
	}
}
