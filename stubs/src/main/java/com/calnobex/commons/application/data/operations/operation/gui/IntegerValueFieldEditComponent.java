package com.calnobex.commons.application.data.operations.operation.gui;

import javax.swing.SpinnerNumberModel;

/** Stand-in for the maker's framework: a spinner for a whole-number etalon. */
public class IntegerValueFieldEditComponent extends NumberValueFieldEditComponent {

	public IntegerValueFieldEditComponent() {
		super(new SpinnerNumberModel(0, null, null, 1));
	}
}
