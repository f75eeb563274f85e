package com.calnobex.commons.application.views.quicksearch;

import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;


/** Stand-in for the maker's framework: the quick-search text field of a table toolbar. */
public class QuickSearchLayoutItem extends LocalizedPanel {
	private final SearchFieldWithPopup quickSearchTextField = new SearchFieldWithPopup(new CommonsStringKey("textfield.quickSearch.placeholder"));

	public QuickSearchLayoutItem() {
		super(new BorderLayout());
		quickSearchTextField.setName("quickSearchTextField");
	}

	public SearchFieldWithPopup getQuickSearchTextField() {
		return quickSearchTextField;
	}
}
