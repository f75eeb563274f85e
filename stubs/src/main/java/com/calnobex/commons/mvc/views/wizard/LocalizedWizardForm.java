package com.calnobex.commons.mvc.views.wizard;

import com.calnobex.commons.gui.locale.LocalizedForm;

/** Stand-in for the maker's framework: a form laid out as a wizard page body. */
public class LocalizedWizardForm extends LocalizedForm {

	public LocalizedWizardForm(String columns, String rows) {
		super(columns, rows);
		setOpaque(false);
	}
}
