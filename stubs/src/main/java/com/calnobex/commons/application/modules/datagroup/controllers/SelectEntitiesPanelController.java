package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.provider.EntitiesGroupProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.GridLayout;
import java.util.EnumMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/** Stand-in for the maker's framework: one radio button per group of records; the choice goes to the EntitiesGroupProvider. */
public abstract class SelectEntitiesPanelController extends PanelController {
	private final Map<EntitiesGroup, JRadioButton> buttons = new EnumMap<>(EntitiesGroup.class);

	protected abstract EntitiesGroup[] getEntitiesGroups();

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel panel = new LocalizedPanel(new GridLayout(0, 1));
		ButtonGroup group = new ButtonGroup();
		for (EntitiesGroup entitiesGroup : getEntitiesGroups()) {
			JRadioButton button = new JRadioButton(new CommonsStringKey("entitiesGroup." + entitiesGroup.name()).getString());
			group.add(button);
			panel.add(button);
			buttons.put(entitiesGroup, button);
		}
		return panel;
	}

	@Override
	protected void refreshData() {
		JRadioButton button = buttons.get(getNotNullProvider(EntitiesGroupProvider.class).getEntitiesGroup());
		(button != null ? button : buttons.values().iterator().next()).setSelected(true);
	}

	@Override
	protected void collectData() {
		buttons.forEach((entitiesGroup, button) -> {
			if (button.isSelected())
				getNotNullProvider(EntitiesGroupProvider.class).setEntitiesGroup(entitiesGroup);
		});
	}
}
