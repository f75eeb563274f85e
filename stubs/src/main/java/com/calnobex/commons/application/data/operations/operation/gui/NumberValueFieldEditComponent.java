package com.calnobex.commons.application.data.operations.operation.gui;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import java.text.ParseException;

/** Stand-in for the maker's framework: a spinner for a number etalon. */
public class NumberValueFieldEditComponent extends ValueFieldEditComponent {
	private final JSpinner spinner;

	protected NumberValueFieldEditComponent(SpinnerNumberModel model) {
		spinner = new JSpinner(model);
		add(spinner);
	}

	@Override
	public String getValue() {
		try {
			spinner.commitEdit();
		} catch (ParseException e) {
			// the last valid number stays
		}
		return String.valueOf(spinner.getValue());
	}
}
