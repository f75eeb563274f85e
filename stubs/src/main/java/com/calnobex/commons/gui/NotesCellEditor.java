package com.calnobex.commons.gui;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/** Stand-in for the maker's framework: edits a notes cell as one line of text. */
public class NotesCellEditor extends DefaultCellEditor {
	public NotesCellEditor() {
		super(new JTextField());
	}
}
