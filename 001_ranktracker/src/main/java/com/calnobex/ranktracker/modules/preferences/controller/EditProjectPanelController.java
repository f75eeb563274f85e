/*
 * Edits the open project's website on a preferences page. refreshData fills the text field from
 * the project's domain. validate parses the field into a URL and keeps it in a field, and
 * collectData writes that URL to the project. Because url is set only in validate, collectData
 * stores whatever the last successful validate left there, so validate must run first in the same
 * save.
 */
package com.calnobex.ranktracker.modules.preferences.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.RankTrackerProject;

import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.net.MalformedURLException;

/**
 * Project information page of the preferences: the website of the open project.
 */
public class EditProjectPanelController extends PanelController {
	private final JTextField websiteTextField = new JTextField();
	/**
	 * Parsed website held between validate and collectData.
	 */
	private UnicodeURL url;

	@Override
	protected void initController() {
		LocalizedPanel row = new LocalizedPanel(new BorderLayout(5, 0));
		row.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
		row.add(new LocalizedLabel(new CommonsStringKey("props.projectInformation.website")), BorderLayout.WEST);
		row.add(websiteTextField, BorderLayout.CENTER);
		getView().add(row, BorderLayout.NORTH);
	}

	private RankTrackerProject getProject() {
		return (RankTrackerProject) ((ApplicationControllerImpl<?>) getApplicationController()).getProject();
	}

	@Override
	protected void refreshData() {
		websiteTextField.setText(UnicodeURLUtil.getStringOrEmpty(getProject().getDomain()));
	}

	@Override
	protected void validate() throws ValidationException {
		try {
			url = UnicodeURLUtil.getNotEmptyURL(websiteTextField.getText());
		} catch (MalformedURLException e) {
			// A malformed address rejects the save with a localized message attached to the text
			// field. url then keeps its earlier value.
			throw new LocalizedValidationException(new CommonsStringKey("props.projectInformation.wrongUrl"), websiteTextField);
		}
	}

	@Override
	protected void collectData() {
		getProject().setDomain(url);
	}
}
