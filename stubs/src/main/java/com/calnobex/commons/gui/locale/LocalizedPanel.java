package com.calnobex.commons.gui.locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Stand-in for the maker's framework: the panel every view is built on. */
public class LocalizedPanel extends JPanel {
	public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();
	public static final Border EMPTY_PANEL_BORDER = BorderFactory.createEmptyBorder(10, 10, 10, 10);
	public static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);

	public LocalizedPanel() {
		this(new FlowLayout());
	}

	public LocalizedPanel(LayoutManager layout) {
		super(layout);
	}
}
