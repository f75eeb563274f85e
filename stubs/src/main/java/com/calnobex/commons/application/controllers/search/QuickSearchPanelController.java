package com.calnobex.commons.application.controllers.search;

import com.calnobex.commons.application.controllers.AbstractWebBrowserPanelController;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JTextField;
import java.awt.FlowLayout;

/** Stand-in for the maker's framework: a search field over the page of its parent's browser; Enter finds the next occurrence. */
public class QuickSearchPanelController extends PanelController {
	private final JTextField field = new JTextField(20);
	private final LocalizedCheckBox wholeWordCheckBox = new LocalizedCheckBox(new CommonsStringKey("quickSearch.wholeWord"));

	@Override
	protected void initController() {
		getView().setLayout(new FlowLayout(FlowLayout.LEFT));
		getView().add(field);
		getView().add(wholeWordCheckBox);
		field.addActionListener(e -> ((AbstractWebBrowserPanelController) getParent()).find(field.getText(), wholeWordCheckBox.isSelected()));
	}

	public void setShowWholeWordCheckBox(boolean show) {
		wholeWordCheckBox.setVisible(show);
	}

	public void focus() {
		field.requestFocusInWindow();
	}
}
