/*
 * Binds one check box to the project's keyword tracking settings. refreshData copies the stored
 * flag into the box, and collectData writes the box's state back. Both fetch the settings again
 * through the provider, so each acts on whatever project the provider gives at that moment.
 */
package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.KeywordTrackingSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

/** The project's other tracking settings: whether each check keeps the search results page. */
public class RTMiscellaneousSettingsPanelController extends PanelController {
	private final LocalizedCheckBox recordSerpHistoryCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("props.misc.recordSerpHistory"));

	@Override
	protected void initController() {
		getView().add(recordSerpHistoryCheckBox, BorderLayout.NORTH);
	}

	private KeywordTrackingSettings getSettings() {
		// The cast assumes the provider's project is a RankTrackerProject.
		return ((RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject()).getKeywords().getKeywordTrackingSettings();
	}

	@Override
	protected void refreshData() {
		recordSerpHistoryCheckBox.setSelected(getSettings().isRecordSerpHistory());
	}

	@Override
	protected void collectData() {
		getSettings().setRecordSerpHistory(recordSerpHistoryCheckBox.isSelected());
	}
}
