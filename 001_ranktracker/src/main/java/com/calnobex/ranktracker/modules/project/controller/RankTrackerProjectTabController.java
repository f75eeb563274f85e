/*
 * Controls the tabs inside one open project: keyword tracking, keyword research, competitor
 * research, SEO factors and reports, plus a license order panel and a task manager bar. initTabs
 * builds them and keeps the controllers that other code needs. refreshData rebinds per-project
 * listeners on each refresh, and released unbinds them. Other controllers reach the keyword panel
 * and the research task runners through the accessors here. Two binders keep project settings
 * consistent with license changes and with deletions from the used search engine list.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.commons.application.controllers.OrderLicensePanelController;
import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.bind.ApplicationEventBinder;
import com.calnobex.commons.application.modules.report.data.MailData;
import com.calnobex.commons.application.modules.report.data.providers.ReportDataInfoProvider;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.service.event.LicenseChangedEvent;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.RecordDeletedEvent;
import com.calnobex.commons.data.TableModifiedAdapter;
import com.calnobex.commons.data.TableModifiedListener;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.ModulesTypeTabController;
import com.calnobex.commons.mvc.iconset.TabViewIconSetSVG;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.controllers.RankTrackerLicenseType;
import com.calnobex.ranktracker.controllers.RankTrackerWidgetReportCardController;
import com.calnobex.ranktracker.data.KeywordTrackingSettings;
import com.calnobex.ranktracker.data.RTModule;
import com.calnobex.ranktracker.data.RankTrackerMailData;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.util.KeywordDataGroup;
import com.calnobex.ranktracker.data.util.KeywordDifficultyDataGroupSettings;
import com.calnobex.ranktracker.gui.icon.AppIconStore;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchTabController;
import com.calnobex.ranktracker.modules.domainstrength.controllers.DomainStrengthMainPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTabController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordGapTaskRunner;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankingKeywordsTaskRunner;
import com.calnobex.ranktracker.modules.targetkeywords.controller.TargetKeywordsTabController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsPanelController;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.controller.KeywordsWorkspacesTabController;
import com.calnobex.ranktracker.modules.taskmanager.RankTrackerTaskManagerButtonPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;

public class RankTrackerProjectTabController extends ModulesTypeTabController implements ReportDataInfoProvider {
	/**
	 * Holders for the two bindings made in refreshData; released passes both to Binder.unbind.
	 */
	private final BinderHolder licenseChangeBinderHolder = new BinderHolder.SimpleBinderHolder();
	private final BinderHolder projectChangeBinderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * Set in initTabs and used by the accessors below, so they are null until initTabs has run.
	 */
	private TargetKeywordsTabController targetKeywordsTabController;
	private KeywordResearchTabController keywordResearchTabController;
	private RankTrackerTaskManagerButtonPanelController taskManagerButtonPanelController;

	public RankTrackerProjectTabController() {
		super("RankTrackerProjectTab");
	}

	protected void initTabs() {
		// Each tab gets a label key, an SVG icon set, its controller class and its RTModule id.
		// Only the first two tab controllers are kept, because later accessors call into them.
		targetKeywordsTabController = addTab(new RankTrackerStringKey("project.tabs.projectKeywords"), new TabViewIconSetSVG(AppIconStore.TARGET_KEYWORDS, IconSize._16x16), TargetKeywordsTabController.class, RTModule.TARGET_KEYWORDS.getId());
		keywordResearchTabController = addTab(new RankTrackerStringKey("project.tabs.keywordsResearch"), new TabViewIconSetSVG(AppIconStore.KEYWORD_RESEARCH, IconSize._16x16), KeywordResearchTabController.class, RTModule.KEYWORD_RESEARCH.getId());
		addTab(new RankTrackerStringKey("project.tabs.competitorResearch"), new TabViewIconSetSVG(AppIconStore.COMPETITOR_RESEARCH, IconSize._14X16), CompetitorResearchTabController.class, RTModule.COMPETITOR_RESEARCH.getId());
		addTab(new CommonsStringKey("project.tabs.seoFactors"), new TabViewIconSetSVG(CommonIconStore.DOMAIN_STRENGTH, IconSize._16x16), DomainStrengthMainPanelController.class, RTModule.DOMAIN_STRENGTH.getId());
		addTab(new RankTrackerStringKey("project.tabs.report"), new TabViewIconSetSVG(CommonIconStore.REPORTS, IconSize._16x16), RankTrackerWidgetReportCardController.class, RTModule.REPORTS.getId());
		addUnderTabContentController(OrderLicensePanelController.class);
		// The task manager bar is kept for showHistoryComponent. The keyword tracking tab is
		// activated last, so the project opens on it.
		taskManagerButtonPanelController = this.addBottomContentController(RankTrackerTaskManagerButtonPanelController.class);
		this.activateTab(targetKeywordsTabController);
	}

	public void showHistoryComponent(Long historyComponent) {
		this.taskManagerButtonPanelController.showHistoryComponent(historyComponent);
	}

	/**
	 * Runs on every refresh. It returns the view to the keyword tracking tab, builds a
	 * ProjectChangeBinder registered in projectChangeBinderHolder, and binds a license change
	 * handler through licenseChangeBinderHolder.
	 */
	protected void refreshData() {
		this.activateTab(targetKeywordsTabController);
		new ProjectChangeBinder();
		EventSubscriber eventSubscriber = this.getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber();
		new ApplicationEventBinder(this.licenseChangeBinderHolder, eventSubscriber, LicenseChangedEvent.class, (event) -> {
			RankTrackerProject project = this.getProject();
			if (project != null) {
				// When the new license lacks RECORD_SERP_HISTORY, SERP history recording is
				// switched off in the project's keyword tracking settings. A license that allows
				// it does not switch recording back on.
				if (!this.getNotNullProvider(LicenseTypeProvider.class).getLicenseType().isAllowed(RankTrackerLicenseType.RECORD_SERP_HISTORY)) {
					KeywordTrackingSettings keywordTrackingSettings = project.getKeywords().getKeywordTrackingSettings();
					keywordTrackingSettings.setRecordSerpHistory(false);
				}

			}
		});
	}

	/**
	 * Reaches the workspaces controller through the left top controller of the tracking tab's
	 * keyword data tab.
	 */
	public KeywordsWorkspacesTabController getKeywordsWorkspacesTabController() {
		return this.targetKeywordsTabController.getKeywordDataTab().getLeftTopController();
	}

	public void activateKeywordsTab() {
		this.activateTab(targetKeywordsTabController);
		targetKeywordsTabController.activateSemanticCoreTab();
	}

	/**
	 * Returns the active keyword panel without changing tabs, whereas
	 * activateKeywordsPanelController shows the keyword data tab first.
	 */
	public KeywordsPanelController getKeywordsPanelController() {
		return this.getKeywordsWorkspacesTabController().getActiveController();
	}

	public KeywordsPanelController activateKeywordsPanelController() {
		targetKeywordsTabController.activateKeywordsDataTab();
		return this.getKeywordsPanelController();
	}

	/**
	 * Mail report data is built by RankTrackerMailData from this controller.
	 */
	public MailData getReportData() {
		return RankTrackerMailData.getReportData(this);
	}

	/**
	 * Unbinding after the parent release detaches both the license handler and the search engine
	 * list listener bound in refreshData.
	 */
	protected void released() {
		super.released();
		Binder.unbind(this.licenseChangeBinderHolder);
		Binder.unbind(this.projectChangeBinderHolder);
	}

	/**
	 * Reads the project from the ProjectInfoProvider on each call, so event handlers see the
	 * project current at event time, which may be null.
	 */
	private RankTrackerProject getProject() {
		ProjectInfoProvider<RankTrackerProject> provider = this.getNotNullProvider(ProjectInfoProvider.class);
		return provider.getProject();
	}

	/**
	 * Both task runners come from the keyword research tab controller kept in initTabs.
	 */
	public RankingKeywordsTaskRunner getRankingKeywordsTaskRunner() {
		return keywordResearchTabController.getRankingKeywordsTaskRunner();
	}

	public KeywordGapTaskRunner getKeywordGapTaskRunner() {
		return keywordResearchTabController.getKeywordGapTaskRunner();
	}

	public void activateKeywordResearchTab() {
		this.activateTab(keywordResearchTabController);
	}

	/**
	 * Binds a deletion listener to the used search engine list of the project that is current at
	 * construction. It registers itself with projectChangeBinderHolder through the super call.
	 */
	private final class ProjectChangeBinder extends Binder {
		private TableModifiedListener searchEnginesTableModifiedListener;
		/**
		 * Remembers which project got the listener, so unbind detaches it from that same project
		 * even if the current project has since changed.
		 */
		private RankTrackerProject boundProject;

		private ProjectChangeBinder() {
			super(RankTrackerProjectTabController.this.projectChangeBinderHolder);
			RankTrackerProject project = RankTrackerProjectTabController.this.getProject();
			if (project != null) {
				this.searchEnginesTableModifiedListener = new TableModifiedAdapter() {
					public void recordDeleted(RecordDeletedEvent<?, ?> event) {
						SearchEngineType searchEngineType = (SearchEngineType)event.getObject();
						// The keyword difficulty settings are looked up from the captured project
						// each time a deletion happens, not cached.
						KeywordDifficultyDataGroupSettings keywordDifficultyDataGroupSettings = (KeywordDifficultyDataGroupSettings)project.getDataGroupSetting(KeywordDataGroup.KEYWORD_DIFFICULTY);
						List<SearchEngineType> selectedSearchEngines = keywordDifficultyDataGroupSettings.getSelectedSearchEngines();
						// A deleted engine is dropped from the selection. If that empties it, the
						// first entry of the used list is selected instead. For example, with
						// selection [A] and A deleted, the selection becomes [first used engine].
						// Nothing is added when the used list is empty by then.
						if (selectedSearchEngines.contains(searchEngineType)) {
							selectedSearchEngines.remove(searchEngineType);
							if (selectedSearchEngines.isEmpty() && !project.getUseSearchEngineList().isEmpty()) {
								selectedSearchEngines.add(project.getUseSearchEngineList().get(0));
							}
						}

					}
				};
				// With no project loaded, both fields stay null and no listener is registered.
				project.getUseSearchEngineList().addTableModifiedListener(this.searchEnginesTableModifiedListener);
				this.boundProject = project;
			}

		}

		/**
		 * The project captured when the binder was built is used here, and nothing is removed when
		 * none was loaded.
		 */
		protected void unbind() {
			RankTrackerProject project = this.boundProject;
			if (project != null) {
				project.getUseSearchEngineList().removeTableModifiedListener(this.searchEnginesTableModifiedListener);
			}

		}
	}
}
