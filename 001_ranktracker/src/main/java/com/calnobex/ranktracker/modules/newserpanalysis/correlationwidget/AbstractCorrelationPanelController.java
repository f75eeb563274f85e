/*
 * Base controller for the correlation chart panels. The subclass builds the view in
 * createChartView, and createView keeps it in panelView. Each refresh reads the SERP rows and the
 * current keyword from the SERP analysis service. It then gives the view the rows, the project
 * URLs, the tracked keyword's landing page URL and the subdomain setting, or clears and hides the
 * chart when there are no rows. After that it subscribes to tracked-keyword events and to landing
 * page changes of the current keyword, and either one invalidates the data. Both subscriptions sit
 * in binder holders that released unbinds.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.SerpData;
import com.calnobex.ranktracker.data.api.ILandingPage;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.service.event.TrackedKeywordEvent;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.AssignButtonListener;
import com.calnobex.ranktracker.modules.newserpanalysis.utils.LandingPageBinder;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * V is the concrete chart panel type, so subclasses can call their own view's methods through
 * panelView without casting.
 */
public abstract class AbstractCorrelationPanelController<V extends AbstractCorrelationChartPanel> extends PanelController {

	/**
	 * Holds the subscription to tracked-keyword events for this project; released unbinds it.
	 */
	private final BinderHolder keywordChangedBinderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * Holds the landing page subscription, which exists only while the current keyword is a
	 * tracked keyword.
	 */
	private final BinderHolder landingPageBinderHolder = new BinderHolder.SimpleBinderHolder();
	/**
	 * Null until createView runs, so refreshData must not be reached before the view has been
	 * created.
	 */
	protected V panelView;

	@Override
	protected LocalizedPanel createView()
	{
		// The assignment and the return happen together so the framework and this controller share
		// the same view instance.
		return panelView = createChartView();
	}

	/**
	 * Create fresh new instance of graph (chart panel based intended to show correlation) view
	 * @return new instance of graph (chart panel based intended to show correlation) view
	 */
	protected abstract V createChartView();

	protected void initController() throws Exception {
	}

	protected void refreshData() throws Exception {
		RankTrackerProjectService projectService = getProjectService();
		SerpAnalysisService serpAnalysisService = projectService.getSerpAnalysisService();

		List<SerpData> serpData = serpAnalysisService.getSerpData();
		String keyword = serpAnalysisService.getKeyword();

		// An empty row list leaves the view cleared and hidden instead of showing an empty chart.
		if (!serpData.isEmpty()) {
			TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
			// Each map step yields an empty Optional when its input is null, so an untracked
			// keyword or a keyword with no landing page gives Optional.empty() rather than an
			// exception.
			Optional<UnicodeURL> landingPageOptional = Optional.ofNullable(trackedKeywordsService.getKeywordByQuery(keyword))
					.map(ITrackedKeyword::getLandingPage)
					.map(ILandingPage::getUrl);
			boolean includeSubDomains = projectService.getKeywordTrackingSettings().isAlsoSearchSubdomains();

			panelView.setData(serpData, getProjectUrls(projectService), landingPageOptional, includeSubDomains);
		} else {
			panelView.clear();
			panelView.showChart(false);
		}

		// Runs in both branches, so a later creation of the keyword can still trigger a refresh
		// even when there is no data now.
		bindOnEvents(projectService, serpAnalysisService);
	}

	@Override
	protected void released() {
		Binder.unbind(keywordChangedBinderHolder);
		Binder.unbind(landingPageBinderHolder);
	}

	protected Set<UnicodeURL> getProjectUrls(RankTrackerProjectService projectService) {
		// A HashSet removes duplicates when an alternate URL equals the main project URL.
		Set<UnicodeURL> projectUrls = new HashSet<>();
		projectUrls.add(projectService.getProjectUrl());
		projectUrls.addAll(projectService.getAlternateUrls());
		return projectUrls;
	}

	/**
	 * Bind subscribers on keyword creation and landing page changes
	 */
	protected void bindOnEvents(RankTrackerProjectService projectService, SerpAnalysisService serpAnalysisService) {
		new ProjectEventBinder(keywordChangedBinderHolder, getEventSubscriber(), projectService.getProjectId(), TrackedKeywordEvent.class,
				(event) -> handleKeywordChangedEvents((TrackedKeywordEvent) event));

		// When the query is not tracked this is null and only the creation event is watched; the
		// refresh that the creation triggers then binds the landing page.
		Keyword projectKeyword = (Keyword) projectService.getTrackedKeywordsService().getKeywordByQuery(serpAnalysisService.getKeyword());

		if (projectKeyword != null) {
			new LandingPageBinder(landingPageBinderHolder, projectKeyword, this::invalidateData);
		}
	}

	private void handleKeywordChangedEvents(TrackedKeywordEvent event) {
		// The event handler moves to the dispatch thread before it reads the service and
		// invalidates the view.
		ThreadSafeUtil.runInDispatchThread(() -> {
			String currentKeyword = getProjectService().getSerpAnalysisService().getKeyword();
			assert currentKeyword != null;

			// Only creations matter, matched case-insensitively, so creating "shoes" refreshes a
			// panel that shows "Shoes"; other event types and other queries are ignored.
			if (event.getType() == TrackedKeywordEvent.Type.CREATED
					&& currentKeyword.equalsIgnoreCase(event.getQuery())) {

				invalidateData();
			}
		});
	}

	/**
	 * Reuse the {@link AssignButtonListener} assign value by passed URL value
	 */
	protected void assignPage(UnicodeURL page) {
		// The supplier is passed instead of the service itself, and this controller is passed as
		// well, so the listener gets the service when it runs.
		AssignButtonListener assignButtonListener = new AssignButtonListener(this::getProjectService, page, this);
		assignButtonListener.run();
	}

	/**
	 * Get current project service
	 * @return project service for current RankTracker project
	 */
	protected RankTrackerProjectService getProjectService() {
		return (RankTrackerProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
	}

	private EventSubscriber getEventSubscriber() {
		return getNotNullProvider(EventPublisherSubscriberProvider.class).getEventPublisherSubscriber();
	}

}
