package com.calnobex.commons.application.util.selector;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.application.controllers.FilteredChooseSettingsPanelController;
import com.calnobex.commons.application.gui.renderer.CountryTableCellRenderer;
import com.calnobex.commons.localization.stringkey.CountryStringKeyFactory;

import java.util.Comparator;
import java.util.List;

/** Stand-in for the maker's framework: a window under a button choosing one country code (by name, with a filter field). */
public class ChooseCountryDialogController extends AbstractChooseSettingsDialogController<String, ChooseCountryDialogController.Panel> {
	public ChooseCountryDialogController() {
		super("chooseCountryDialog");
	}

	@Override
	protected Class<Panel> getPanelControllerClass() {
		return Panel.class;
	}

	public void setCountries(List<String> countryIds) {
		setItems(countryIds);
	}

	public void setSelectedCountry(String countryId) {
		setSelectedItem(countryId);
	}

	public String getSelectedCountry() {
		return getSelectedItem();
	}

	static String name(String id) {
		return CountryStringKeyFactory.get(id).getString();
	}

	public static class Panel extends FilteredChooseSettingsPanelController<String> {
		public Panel() {
			super(new CountryTableCellRenderer(), String.class, Comparator.comparing(ChooseCountryDialogController::name, String.CASE_INSENSITIVE_ORDER),
					ChooseCountryDialogController::name, null);
		}
	}
}
