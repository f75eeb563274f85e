package com.calnobex.commons.application.data.operations.operation.gui;

import javax.swing.JTextField;

/** Stand-in for the maker's framework: a text field for a text etalon. */
public class StringValueFieldEditComponent extends ValueFieldEditComponent {
	private final JTextField textField = new JTextField();

	public StringValueFieldEditComponent() {
		add(textField);
	}

	@Override
	public String getValue() {
		return textField.getText();
	}
}
