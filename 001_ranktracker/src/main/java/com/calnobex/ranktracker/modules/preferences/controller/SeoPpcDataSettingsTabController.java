/*
 * Defines the SEO/PPC data page of the preferences as a level of two tabs. The first holds the
 * nested SourcePanelController, which picks where the project's search volumes and costs come
 * from. The second holds the competition settings panel. The source panel reads and writes the
 * Google Ads source type kept by the project service's keyword collector service, not by the
 * project itself.
 */
package com.calnobex.ranktracker.modules.preferences.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.model.googleadwords.GoogleAdsSourceType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.controllers.CompetitionSettingsPanelController;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JComboBox;
import java.awt.BorderLayout;

/**
 * SEO/PPC data page of the preferences: a tab level holding the data source and competition settings.
 */
public class SeoPpcDataSettingsTabController extends CommonPreferencesDialogController.Tabs {
	@Override
	protected void initTabs() {
		addTab(new RankTrackerStringKey("props.seoPpcData.source"), SourcePanelController.class);
		addTab(new RankTrackerStringKey("props.seoPpcData.competition"), CompetitionSettingsPanelController.class);
	}

	/** Where the project's search volumes and costs come from. */
	public static class SourcePanelController extends PanelController {
		/**
		 * Offers every GoogleAdsSourceType constant, in declaration order.
		 */
		private final JComboBox<GoogleAdsSourceType> sourceComboBox = new JComboBox<>(GoogleAdsSourceType.values());

		@Override
		protected void initController() {
			LocalizedPanel row = new LocalizedPanel(new BorderLayout(5, 0));
			row.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
			row.add(new LocalizedLabel(new RankTrackerStringKey("props.seoPpcData.source")), BorderLayout.WEST);
			row.add(sourceComboBox, BorderLayout.CENTER);
			getView().add(row, BorderLayout.NORTH);
		}

		private KeywordCollectorService getService() {
			// The project service is cast to RankTrackerProjectService to reach the keyword
			// collector service. refreshData and collectData each fetch it anew.
			return ((RankTrackerProjectService) ((ApplicationControllerImpl<?>) getApplicationController()).getProjectService()).getKeywordCollectorService();
		}

		@Override
		protected void refreshData() {
			sourceComboBox.setSelectedItem(getService().getGoogleAdsSourceType());
		}

		@Override
		protected void collectData() {
			// The selected constant is written back as it is.
			getService().setGoogleAdsSourceType((GoogleAdsSourceType) sourceComboBox.getSelectedItem());
		}
	}
}
