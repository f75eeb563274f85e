package com.calnobex.commons.application.data.operations.operation.gui;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: the component a filter value is entered in; its text is the etalon. */
public abstract class ValueFieldEditComponent extends JPanel {

	protected ValueFieldEditComponent() {
		super(new BorderLayout());
	}

	public abstract String getValue();
}
