package com.calnobex.commons.application.views.viewsets;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: the filter button of a table toolbar. */
public class FilterLayoutItem extends LocalizedPanel {
	private final LocalizedButton filterButton = new LocalizedButton(new CommonsStringKey("toolbar.button.filter"), "filterButton");

	public LocalizedButton getFilterButton() {
		return filterButton;
	}
}
