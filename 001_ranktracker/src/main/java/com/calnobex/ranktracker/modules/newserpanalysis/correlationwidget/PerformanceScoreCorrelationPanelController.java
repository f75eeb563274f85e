/*
 * Drives the performance score correlation chart. It refreshes like the base controller, but first
 * reads the project context value "serp_analysis_check_page_speed". Only a null value lets the
 * data load. Any other value clears the view and shows the lock view instead. Reading the value
 * also binds checkPageSpeed, so any later change to it invalidates the panel. That binding lives
 * in a third holder, which released unbinds together with the base subscriptions. The view is
 * built with the PERFORMANCE_SCORE type, assignPage as the assign action and SerpData's
 * performance score as the plotted value.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import com.calnobex.commons.application.modules.contextmanager.ProjectContextManager;
import com.calnobex.commons.application.modules.contextmanager.ProjectContextManagerProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.SerpData;
import com.calnobex.ranktracker.data.api.ILandingPage;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class PerformanceScoreCorrelationPanelController extends AbstractCorrelationPanelController<PerformanceScoreCorrelationView> {

	private final CorrelationType correlationType;
	private final Function<? super SerpData, Float> extractor;
	/**
	 * Holds the binding on the page-speed context value and is released with the base holders.
	 */
	private final BinderHolder checkPageSpeedBinderHolder = new BinderHolder.SimpleBinderHolder();

	public PerformanceScoreCorrelationPanelController() {
		this.correlationType = CorrelationType.PERFORMANCE_SCORE;
		this.extractor = SerpData::getPerformanceScore;
	}

	@Override
	protected void refreshData() throws Exception {
		RankTrackerProjectService projectService = getProjectService();
		SerpAnalysisService serpAnalysisService = projectService.getSerpAnalysisService();

		ProjectContextManager projectContextManager = getProjectContextManager();
		// Reads the value and registers checkPageSpeed as its change listener in a single call.
		Boolean pageSpeedChecking = projectContextManager.getProjectContextBooleanAndBind("serp_analysis_check_page_speed",
				checkPageSpeedBinderHolder, this::checkPageSpeed);
		// Both true and false lock the chart; only an absent value shows data.
		if (pageSpeedChecking == null) {
			List<SerpData> serpData = serpAnalysisService.getSerpData();
			String keyword = serpAnalysisService.getKeyword();

			if (!serpData.isEmpty()) {
				TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
				Optional<UnicodeURL> landingPageOptional = Optional.ofNullable(trackedKeywordsService.getKeywordByQuery(keyword))
						.map(ITrackedKeyword::getLandingPage)
						.map(ILandingPage::getUrl);
				boolean includeSubDomains = projectService.getKeywordTrackingSettings().isAlsoSearchSubdomains();

				panelView.setData(serpData, getProjectUrls(projectService), landingPageOptional, includeSubDomains);
			} else {
				panelView.clear();
				panelView.showChart(false);
			}
		} else {
			panelView.clear();
			panelView.showLockView();
		}

		// Subscriptions are renewed whether the view shows data, an empty chart or the lock view.
		bindOnEvents(projectService, serpAnalysisService);
	}

	@Override
	protected void released() {
		// The superclass runs first so the keyword and landing page subscriptions are released as
		// well as the context binding.
		super.released();
		Binder.unbind(checkPageSpeedBinderHolder);
	}

	/**
	 * Both contexts are ignored because any change, in either direction, needs a full refresh, and
	 * the refresh runs on the dispatch thread.
	 */
	private void checkPageSpeed(Object oldContext, Object newContext) {
		ThreadSafeUtil.runInDispatchThread(this::invalidateData);
	}


	@Override
	protected final PerformanceScoreCorrelationView createChartView() {
		return new PerformanceScoreCorrelationView(correlationType, this::assignPage, extractor);
	}

	private ProjectContextManager getProjectContextManager() {
		return getNotNullProvider(ProjectContextManagerProvider.class).getProjectContextManager();
	}
}
