package com.calnobex.ranktracker.modules.preferences.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.data.KeywordTrackingSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

/**
 * Rank checking page of the preferences: whether SERP history is recorded; the licence must allow it.
 */
public class RankCheckingModePanelController extends PanelController {
	private final LocalizedCheckBox recordSerpHistoryCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("props.rankChecking.recordSerpHistory"));

	@Override
	protected void initController() {
		recordSerpHistoryCheckBox.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
		getView().add(recordSerpHistoryCheckBox, BorderLayout.NORTH);
	}

	private KeywordTrackingSettings getSettings() {
		return ((RankTrackerProject) ((ApplicationControllerImpl<?>) getApplicationController()).getProject()).getKeywords().getKeywordTrackingSettings();
	}

	@Override
	protected void refreshData() {
		boolean allowed = ((ApplicationControllerImpl<?>) getApplicationController()).getLicenseType().isAllowed(RankTrackerLicenseType.RECORD_SERP_HISTORY);
		recordSerpHistoryCheckBox.setEnabled(allowed);
		recordSerpHistoryCheckBox.setSelected(allowed && getSettings().isRecordSerpHistory());
	}

	@Override
	protected void collectData() {
		if (recordSerpHistoryCheckBox.isEnabled())
			getSettings().setRecordSerpHistory(recordSerpHistoryCheckBox.isSelected());
	}
}
