package com.calnobex.commons.gui;

import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** Stand-in for the maker's framework: a quick-search field followed by numbered tool bar button slots. */
public class QuickSearchToolbarComponent extends JPanel {
	private final int slots;

	public QuickSearchToolbarComponent(int slots) {
		super(new GridBagLayout());
		this.slots = slots;
	}

	public void addQuickSearchItem(JComponent item) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(item, c);
	}

	/** Puts the button in slot {@code index} (1..slots); slots keep their order whatever the call order. */
	public void addToolbarButton(JComponent button, int index) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = Math.min(index, slots);
		c.insets = new Insets(0, ScalingUtil.int_SC(4), 0, 0);
		add(button, c);
	}
}
