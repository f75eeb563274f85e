/*
 * Controls one project's panel and serves its search engine lists, API key settings and report
 * data to shared code through several provider interfaces. Settings menu actions open the
 * preferences dialog at a given path. It also keeps the keyword collector's Ads source type in
 * step with the license, both when project data is refreshed and whenever a license change event
 * arrives.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.application.controllers.props.AppPreferencesPaths;
import com.calnobex.commons.application.controllers.props.CommonPreferencesDialogController;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SearchEngineAcceptorProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.SelectSearchEngineDialogClassProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEngineListInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEnginesAPIKeys;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEnginesSettingsInfoProvider;
import com.calnobex.commons.application.modules.report.controllers.ReportProjectPanelController;
import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.LicenseChangedEvent;
import com.calnobex.commons.application.service.event.ProjectAutoClosableEventSubscriber;
import com.calnobex.commons.model.googleadwords.GoogleAdsSourceType;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.RankTrackerUseSearchEnginesDialogController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.KeywordCollectorService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.preferences.controller.PreferencesDialogController;
import com.calnobex.ranktracker.modules.preferences.controller.PreferencesPaths;

import java.util.List;

public class RankTrackerProjectPanelController extends ReportProjectPanelController<RankTrackerProjectTabController, RankTrackerProject> implements SearchEnginesSettingsInfoProvider, SelectSearchEngineDialogClassProvider, UseSearchEngineListInfoProvider, SearchEngineAcceptorProvider {
	/**
	 * The tab controller class passed here is the type that getProjectTabController later returns
	 * as the sub controller.
	 */
	public RankTrackerProjectPanelController() {
		super(RankTrackerProjectTabController.class);
	}

	/**
	 * Like the other project getters here, this returns null when no project is loaded.
	 */
	public SearchEnginesAPIKeys getSearchEnginesSettings() {
		RankTrackerProject project = this.getProject();
		return project != null ? project.getSearchEnginesSettings() : null;
	}

	public void showAlternativeUrls() {
		this.showSettings(PreferencesPaths.ALTERNATIVE_URLS_PATH);
	}

	public void manageCompetitors() {
		this.showSettings(PreferencesPaths.MANAGE_COMPETITORS_PATH);
	}

	public Class<RankTrackerUseSearchEnginesDialogController> getSelectSEDialogClass() {
		return RankTrackerUseSearchEnginesDialogController.class;
	}

	public void showGoogleAnalyticsSettings() {
		this.showSettings(AppPreferencesPaths.GOOGLE_ANALYTICS_PATH);
	}

	public void showGoogleSearchConsoleSettings() {
		this.showSettings(PreferencesPaths.GOOGLE_SEARCH_CONSOLE_PATH);
	}

	public void showSeoPpcDataSettings() {
		this.showSettings(PreferencesPaths.SEO_PPC_DATA_PATH);
	}

	public void rankCheckingPrecision() {
		this.showSettings(PreferencesPaths.RANK_CHECKING_PATH);
	}

	/**
	 * Names the dialog class that the showSettings calls above open at their preference path.
	 */
	protected Class<? extends CommonPreferencesDialogController> getPreferencesDialogController() {
		return PreferencesDialogController.class;
	}

	/**
	 * The license subscription is added after the parent initialisation. Its handler reads the
	 * project service at event time and does nothing while none is set.
	 */
	protected void initController() {
		super.initController();
		EventPublisherSubscriber eventPublisherSubscriber = this.getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber();
		eventPublisherSubscriber.subscribe(LicenseChangedEvent.class, (event) -> {
			this.updateGoogleAdsSource();
		});
	}

	/**
	 * After the parent refresh, FREE and STARTUP licenses force the source back to GOOGLE_ADS.
	 * Other licenses leave whatever source the project holds.
	 */
	protected void refreshData() {
		super.refreshData();
		this.resetGoogleAdsSourceIfNecessary();
	}

	/**
	 * Unlike updateGoogleAdsSource, this only ever sets GOOGLE_ADS and never changes the source
	 * for PROFESSIONAL or ENTERPRISE.
	 */
	private void resetGoogleAdsSourceIfNecessary() {
		RankTrackerProjectService projectService = (RankTrackerProjectService)this.getProjectService();
		if (projectService != null) {
			KeywordCollectorService keywordCollectorService = projectService.getKeywordCollectorService();
			License type = this.getNotNullProvider(LicenseTypeProvider.class).getLicenseType().getType();
			if (type == License.FREE || type == License.STARTUP) {
				keywordCollectorService.setGoogleAdsSourceType(GoogleAdsSourceType.GOOGLE_ADS);
			}

		}
	}

	private void updateGoogleAdsSource() {
		RankTrackerProjectService projectService = (RankTrackerProjectService)this.getProjectService();
		if (projectService != null) {
			KeywordCollectorService keywordCollectorService = projectService.getKeywordCollectorService();
			License type = this.getNotNullProvider(LicenseTypeProvider.class).getLicenseType().getType();
			// FREE and STARTUP get GOOGLE_ADS, while PROFESSIONAL and ENTERPRISE get the index
			// source type. Any other license value matches no case and leaves the current setting.
			switch(type) {
				case FREE:
				case STARTUP:
					keywordCollectorService.setGoogleAdsSourceType(GoogleAdsSourceType.GOOGLE_ADS);
					break;
				case PROFESSIONAL:
				case ENTERPRISE:
					keywordCollectorService.setGoogleAdsSourceType(GoogleAdsSourceType.SEOPOWERSUITE_INDEX);
			}

		}
	}

	public List<SearchEngineType> getUseSearchEngineList() {
		RankTrackerProject project = this.getProject();
		return project != null ? project.getUseSearchEngineList().getList() : null;
	}

	public List<SearchEngineType> getRegionSearchEngineList() {
		RankTrackerProject project = this.getProject();
		return project != null ? project.getRegionalSearchEngineList().getList() : null;
	}

	/**
	 * Project mutators here do nothing when no project is loaded. Custom engines go to the
	 * regional list, not the used list.
	 */
	public void addCustomSE(SearchEngineType searchEngineType) {
		RankTrackerProject project = this.getProject();
		if (project != null) {
			project.getRegionalSearchEngineList().add(searchEngineType);
		}

	}

	public void removeCustomSE(SearchEngineType searchEngineType) {
		RankTrackerProject project = this.getProject();
		if (project != null) {
			project.getRegionalSearchEngineList().remove(searchEngineType);
		}

	}

	public void addUsedSE(SearchEngineType searchEngineType) {
		RankTrackerProject project = this.getProject();
		if (project != null) {
			project.getUseSearchEngineList().add(searchEngineType);
		}

	}

	/**
	 * Replaces the used list rather than merging into it: the list is cleared first, so passing an
	 * empty iterable leaves no engine in use.
	 */
	public void setAllUsedSE(Iterable<SearchEngineType> searchEngineTypes) {
		RankTrackerProject project = this.getProject();
		if (project != null) {
			UseSearchEngineList useSearchEngineList = project.getUseSearchEngineList();
			useSearchEngineList.clear();
			useSearchEngineList.addAll(searchEngineTypes);
		}

	}

	public void removeUsedSE(SearchEngineType searchEngineType) {
		RankTrackerProject project = this.getProject();
		if (project != null) {
			project.getUseSearchEngineList().remove(searchEngineType);
		}

	}

	/**
	 * The accepted and preferred acceptors differ: SUPPORTED_DIRECT is returned here and DIRECT
	 * below.
	 */
	public SearchEngineAcceptor getSearchEngineAcceptor() {
		return SearchEngineAcceptor.SUPPORTED_DIRECT;
	}

	public SearchEngineAcceptor getPreferredSearchEngineAcceptor() {
		return SearchEngineAcceptor.DIRECT;
	}

	/**
	 * Left empty, as registerListeners is below, so calls to either have no effect in this class.
	 */
	public void setButtonsEnabled() {
	}

	/**
	 * Returns the sub controller created for the class given in the constructor. The menu bar
	 * reaches the keyword panel through it.
	 */
	public RankTrackerProjectTabController getProjectTabController() {
		return this.getSubController();
	}

	protected void registerListeners(ProjectAutoClosableEventSubscriber subscriber) {
	}

	/**
	 * Report data comes from the current project and is null when none is loaded.
	 */
	public ReportProjectData getReportProjectData() {
		RankTrackerProject rankTrackerProject = this.getProject();
		return rankTrackerProject != null ? rankTrackerProject.getReportProjectData() : null;
	}
}
