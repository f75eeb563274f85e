package com.calnobex.commons.application.modules.datagroup.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.TextAndTooltipStringKey;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/** Stand-in for the maker's framework: a column of radio buttons of which one is chosen. */
public class SingleSelectableDataGroupSettingsPanelView extends LocalizedPanel {
	private final List<JRadioButton> buttons = new ArrayList<>();
	private ButtonGroup group = new ButtonGroup();

	public SingleSelectableDataGroupSettingsPanelView() {
		super(new GridLayout(0, 1));
	}

	public void clear() {
		removeAll();
		buttons.clear();
		group = new ButtonGroup();
	}

	public JRadioButton addDataGroupRadioButton(TextAndTooltipStringKey key, String name, boolean selected) {
		JRadioButton button = new JRadioButton(key.getText(), selected);
		button.setToolTipText(key.getTooltip());
		button.setName(name);
		group.add(button);
		buttons.add(button);
		add(button);
		return button;
	}

	public List<JRadioButton> getSettingsRadioButtons() {
		return buttons;
	}
}
