/*
 * Edits the project's keyword tracking settings: the positions limit, chosen from 50, 100, 200 or
 * 300, and whether SERP history is recorded. The checkbox is enabled only when the licence allows
 * recording SERP history, and refreshData sets this on every refresh. collectData writes the
 * checkbox only while it is enabled, so under a licence without the feature the stored flag is
 * left untouched.
 */
package com.calnobex.ranktracker.modules.preferences.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.data.KeywordTrackingSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JComboBox;
import java.awt.BorderLayout;

/**
 * Rank checking page of the preferences: how deep results are looked through, and whether SERP history is recorded
 * (the licence must allow it).
 */
public class RankCheckingModePanelController extends PanelController {
	private final LocalizedCheckBox recordSerpHistoryCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("props.rankChecking.recordSerpHistory"));
	/**
	 * Only these four limits are offered. A stored limit not among them is not matched by
	 * setSelectedItem on this non-editable combo box, so the previous selection stays.
	 */
	private final JComboBox<Integer> positionsLimitComboBox = new JComboBox<>(new Integer[]{50, 100, 200, 300});

	@Override
	protected void initController() {
		LocalizedPanel panel = new LocalizedPanel(new BorderLayout(5, 5));
		panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
		panel.add(new LocalizedLabel(new RankTrackerStringKey("props.rankChecking.positionsLimit")), BorderLayout.WEST);
		panel.add(positionsLimitComboBox, BorderLayout.CENTER);
		panel.add(recordSerpHistoryCheckBox, BorderLayout.SOUTH);
		getView().add(panel, BorderLayout.NORTH);
	}

	private KeywordTrackingSettings getSettings() {
		return ((RankTrackerProject) ((ApplicationControllerImpl<?>) getApplicationController()).getProject()).getKeywords().getKeywordTrackingSettings();
	}

	@Override
	protected void refreshData() {
		boolean allowed = ((ApplicationControllerImpl<?>) getApplicationController()).getLicenseType().isAllowed(RankTrackerLicenseType.RECORD_SERP_HISTORY);
		recordSerpHistoryCheckBox.setEnabled(allowed);
		// Without the licence the box shows unchecked, whatever the stored flag says.
		recordSerpHistoryCheckBox.setSelected(allowed && getSettings().isRecordSerpHistory());
		positionsLimitComboBox.setSelectedItem(getSettings().getPositionsLimit());
	}

	@Override
	protected void collectData() {
		// The chosen limit is written through the settings' search limits object.
		getSettings().getKeywordsSearchLimits().setPositionsLimit((Integer) positionsLimitComboBox.getSelectedItem());
		if (recordSerpHistoryCheckBox.isEnabled())
			getSettings().setRecordSerpHistory(recordSerpHistoryCheckBox.isSelected());
	}
}
