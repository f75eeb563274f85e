package com.calnobex.commons.application.gui.ctable.editor;

import com.calnobex.commons.mvc.api.ProviderFinder;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/** Stand-in for the maker's framework: edits a tags line (comma-separated tags) as text. */
public class TagsTableCellEditor extends DefaultCellEditor {
	public TagsTableCellEditor(ProviderFinder providerFinder) {
		super(new JTextField());
		setClickCountToStart(2);
	}
}
