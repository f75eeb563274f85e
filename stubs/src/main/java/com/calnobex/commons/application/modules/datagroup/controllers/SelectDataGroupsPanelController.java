package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: a check box per offered data group. */
public abstract class SelectDataGroupsPanelController<G extends DataGroup> extends PanelController {
	private final Map<G, JCheckBox> checkBoxes = new LinkedHashMap<>();

	@SafeVarargs
	protected SelectDataGroupsPanelController(G... dataGroups) {
		for (G group : dataGroups) {
			JCheckBox checkBox = new JCheckBox(new CommonsStringKey("dataGroup." + group.getId()).getString());
			checkBox.setName(group.getId());
			checkBoxes.put(group, checkBox);
		}
	}

	protected abstract DataGroupSettingsValidatorFactory<G> getDataGroupSettingsValidatorFactory();

	@Override
	protected void initController() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		checkBoxes.values().forEach(panel::add);
		getView().add(panel, BorderLayout.NORTH);
	}

	public List<G> getSelectedDataGroups() {
		return checkBoxes.keySet().stream().filter(g -> checkBoxes.get(g).isSelected()).collect(Collectors.toList());
	}

	public void setSelectedDataGroups(List<G> groups) {
		checkBoxes.forEach((group, checkBox) -> checkBox.setSelected(groups.contains(group)));
	}
}
