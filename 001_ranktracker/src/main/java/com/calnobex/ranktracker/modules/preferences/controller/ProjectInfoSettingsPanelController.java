/*
 * Edits two project settings: the title shown for the project URL and the alternate URLs typed one
 * per line in a text area. refreshData writes the project's values into the fields. validate
 * parses every non-blank line into the urls buffer. collectData copies the trimmed title and that
 * buffer into the project and marks the project modified. collectData uses whatever validate left
 * in urls, so the two must run in that order.
 */
package com.calnobex.ranktracker.modules.preferences.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.report.util.AdvTemplateStringKey;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.ranktracker.data.RankTrackerProject;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import java.awt.BorderLayout;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Project info page of the preferences: the title shown for the project URL and the project's alternate URLs, one a line.
 */
public class ProjectInfoSettingsPanelController extends PanelController {
	private final JTextField titleTextField = new JTextField();
	private final JTextArea urlsTextArea = new JTextArea(8, 40);
	/**
	 * Alternate URLs parsed by the last validate, in line order.
	 */
	private final List<UnicodeURL> urls = new ArrayList<>();

	@Override
	protected void initController() {
		LocalizedPanel panel = new LocalizedPanel(new BorderLayout(5, 5));
		panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
		LocalizedPanel row = new LocalizedPanel(new BorderLayout(5, 0));
		row.add(new LocalizedLabel(new AdvTemplateStringKey("props.projectInfo.urlTitle")), BorderLayout.WEST);
		row.add(titleTextField, BorderLayout.CENTER);
		panel.add(row, BorderLayout.NORTH);
		LocalizedPanel list = new LocalizedPanel(new BorderLayout(0, 5));
		list.add(new LocalizedLabel(new AdvTemplateStringKey("props.projectInfo.alternateUrls")), BorderLayout.NORTH);
		list.add(new JScrollPane(urlsTextArea), BorderLayout.CENTER);
		panel.add(list, BorderLayout.CENTER);
		getView().add(panel, BorderLayout.CENTER);
	}

	private RankTrackerProject getProject() {
		return (RankTrackerProject) ((ApplicationControllerImpl<?>) getApplicationController()).getProject();
	}

	@Override
	protected void refreshData() {
		titleTextField.setText(getProject().getProjectUrlTitle());
		StringBuilder text = new StringBuilder();
		for (UnicodeURL url : getProject().getAlternateUrls()) {
			// Each URL is followed by a newline, so the text ends with one. The split in validate
			// drops that trailing empty piece, since String.split discards trailing empty strings.
			text.append(UnicodeURLUtil.getStringOrEmpty(url)).append('\n');
		}
		urlsTextArea.setText(text.toString());
	}

	@Override
	protected void validate() throws ValidationException {
		// Cleared first so a repeated validate never adds to an earlier run's list. After a
		// failure the list holds only the URLs parsed before the bad line.
		urls.clear();
		for (String line : urlsTextArea.getText().split("\n")) {
			// Blank and whitespace-only lines are skipped, and the others are trimmed. For
			// example, "x.com\n\n  y.com " yields two URLs, from "x.com" and "y.com".
			if (!line.trim().isEmpty()) {
				try {
					urls.add(UnicodeURLUtil.getNotEmptyURL(line.trim()));
				} catch (MalformedURLException e) {
					throw new LocalizedValidationException(new AdvTemplateStringKey("props.projectInfo.wrongUrl"), urlsTextArea);
				}
			}
		}
	}

	@Override
	protected void collectData() {
		getProject().setProjectUrlTitle(titleTextField.getText().trim());
		// The project's own list is cleared and refilled in place. No duplicate check is made, so
		// a URL typed twice is stored twice.
		getProject().getAlternateUrls().clear();
		getProject().getAlternateUrls().addAll(urls);
		getProject().setModified(true);
	}
}
