package com.calnobex.commons.application.modules.widget.controllers.settings;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.FactorListWidgetSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.factors.SearchEngineFactorType;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: one check box per factor the widget can show; ticked = shown. */
public abstract class FactorListWidgetSettingsPanelController extends PanelController {
	private final List<JCheckBox> checkBoxes = new ArrayList<>();

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = new LocalizedPanel();
		view.setLayout(new BoxLayout(view, BoxLayout.Y_AXIS));
		return view;
	}

	private FactorListWidgetSettings getSettings() {
		return (FactorListWidgetSettings) getProvider(WidgetSettingsProvider.class).getWidgetSettings();
	}

	@Override
	protected void refreshData() {
		getContainer().removeAll();
		checkBoxes.clear();
		for (SearchEngineFactorType<?> factor : getSettings().getAvailableFactors()) {
			JCheckBox checkBox = new JCheckBox(factor.toString(), getSettings().getFactors().contains(factor));
			checkBox.setName(factor.getType());
			checkBoxes.add(checkBox);
			getContainer().add(checkBox);
		}
	}

	@Override
	protected void collectData() {
		List<SearchEngineFactorType<?>> factors = new ArrayList<>();
		for (int i = 0; i < checkBoxes.size(); i++)
			if (checkBoxes.get(i).isSelected())
				factors.add(getSettings().getAvailableFactors().get(i));
		getSettings().setFactors(factors);
	}
}
