/*
 * Form with a single website URL text field under its label.
 */
package com.calnobex.ranktracker.modules.newproject.view;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JTextField;

/**
 * Wizard page with the website URL field of a new project.
 */
public class NewProjectURLPanelView extends LocalizedForm {

	private final JTextField websiteTextField = new JTextField();

	public NewProjectURLPanelView() {
		// There is one column that fills and grows with the width. The rows are a 7dlu gap, the
		// label, a 3dlu gap and the field, which is why the label and field sit in rows 2 and 4.
		super("f:d:g", "7dlu, pref, 3dlu, pref");
		add(new LocalizedLabel(new RankTrackerStringKey("project.newProject.url.label")), cc.xy(1, 2));
		add(websiteTextField, cc.xy(1, 4));
	}

	public JTextField getWebsiteTextField() {
		return websiteTextField;
	}
}
