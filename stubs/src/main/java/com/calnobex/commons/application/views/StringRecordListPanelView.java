package com.calnobex.commons.application.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextArea;

import javax.swing.JScrollPane;
import java.awt.BorderLayout;

/** Stand-in for the maker's framework: a panel with a text area holding one entry a line. */
public class StringRecordListPanelView extends LocalizedPanel {
	private final LocalizedTextArea textArea = new LocalizedTextArea();

	public StringRecordListPanelView() {
		super(new BorderLayout(0, 5));
		add(new JScrollPane(textArea), BorderLayout.CENTER);
	}

	public LocalizedTextArea getTextArea() {
		return textArea;
	}
}
