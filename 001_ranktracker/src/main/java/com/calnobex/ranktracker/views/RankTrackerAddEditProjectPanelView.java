/*
 * Shows a left-aligned caption followed by a 30-column text field for the website, which the owner
 * reads and fills through getWebsiteTextField.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JTextField;
import java.awt.FlowLayout;

public class RankTrackerAddEditProjectPanelView extends LocalizedPanel {
	private final JTextField websiteTextField = new JTextField(30);

	public RankTrackerAddEditProjectPanelView() {
		super(new FlowLayout(FlowLayout.LEFT));
		add(new LocalizedLabel(new RankTrackerStringKey("panel.addEditProject.website")));
		add(websiteTextField);
	}

	public JTextField getWebsiteTextField() {
		return websiteTextField;
	}
}
