/*
 * Shows the keyword currently loaded in SERP analysis and switches between a move-to-project
 * button and a tracked badge, depending on whether the project already tracks that keyword. On
 * each refresh it reads the keyword from the project's SERP analysis service, sets the visibility,
 * and binds a listener for tracked-keyword events of the current project. Those events update the
 * visibility on the dispatch thread without a full refresh. Releasing the controller unbinds the
 * listener through the shared holder. A button click is passed to the operations helper, which
 * does the move.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.keywordwidget;

import com.calnobex.commons.application.modules.bind.ProjectEventBinder;
import com.calnobex.commons.application.service.event.EventPublisherSubscriberProvider;
import com.calnobex.commons.application.service.event.EventSubscriber;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.SerpAnalysisService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.service.event.TrackedKeywordEvent;

public class SerpAnalysisKeywordPanelController extends PanelController {

	/**
	 * Holds the event binding made in refreshData so that released can undo it; each refresh binds
	 * through this same holder.
	 */
	private final BinderHolder keywordChangedBinderHolder = new BinderHolder.SimpleBinderHolder();

	private SerpAnalysisKeywordPanelView panelView;

	@Override
	protected LocalizedPanel createView() {
		panelView = new SerpAnalysisKeywordPanelView();
		// The listener is wrapped by ErrorProofActionListener rather than calling
		// moveKeywordToProject directly.
		panelView.getMoveToProjectButton().addActionListener(ErrorProofActionListener.newInstance((Runnable) this::moveKeywordToProject));
		return panelView;
	}

	@Override
	protected void initController() throws Exception {

	}

	@Override
	protected void refreshData() throws Exception {
		var projectService = getProjectService();
		SerpAnalysisService serpAnalysisService = projectService.getSerpAnalysisService();
		String keyword = serpAnalysisService.getKeyword();

		panelView.setKeyword(keyword);
		// The button and the badge are always set to opposite visibility, so exactly one of them
		// shows for the current keyword.
		boolean availableToMove = !isKeywordAlreadyInProject(keyword, projectService);
		panelView.getMoveToProjectButton().setVisible(availableToMove);
		panelView.getTrackedLabel().setVisible(!availableToMove);

		// The binder is scoped to the current project id and only to TrackedKeywordEvent.
		new ProjectEventBinder<>(keywordChangedBinderHolder, getEventSubscriber(), projectService.getProjectId(),
				TrackedKeywordEvent.class, event -> handleKeywordChangedEvents(event));
	}

	@Override
	protected void released() {
		Binder.unbind(keywordChangedBinderHolder);
	}

	private void moveKeywordToProject() {
		SerpAnalysisKeywordsOperationsHelper.moveKeywordToProject(this);
	}

	/**
	 * Maps an event to a visibility change: a null result means the event does not concern the
	 * shown keyword, so the view is left as it is. For example, with the keyword "Shoes", a
	 * CREATED event for "shoes" matches ignoring case and gives false, which hides the button and
	 * shows the badge. A REMOVED event for the same query gives true, and any other type or query
	 * gives null.
	 */
	private void handleKeywordChangedEvents(TrackedKeywordEvent trackedKeywordEvent) {
		// The view is touched only on the dispatch thread; the current keyword is read again
		// there, not captured when the event arrives.
		ThreadSafeUtil.runInDispatchThread(() -> {
			String currentKeyword = getProjectService().getSerpAnalysisService().getKeyword();
			assert currentKeyword != null;

			Boolean availableToMove = null;
			switch (trackedKeywordEvent.getType()) {
				case CREATED -> {
					boolean sameKeyword = trackedKeywordEvent.getQuery().equalsIgnoreCase(currentKeyword);
					availableToMove = sameKeyword ? false : null;
				}
				case REMOVED -> {
					boolean sameKeyword = trackedKeywordEvent.getQuery().equalsIgnoreCase(currentKeyword);
					availableToMove = sameKeyword ? true : null;
				}
			}

			if (availableToMove != null) {
				panelView.getMoveToProjectButton().setVisible(availableToMove);
				panelView.getTrackedLabel().setVisible(!availableToMove);
			}
		});
	}

	/**
	 * A keyword counts as tracked when the tracked-keyword service finds an entry for that exact
	 * query; the caller must pass a non-null keyword.
	 */
	private boolean isKeywordAlreadyInProject(String keyword, RankTrackerProjectService projectService) {
		assert keyword != null;
		TrackedKeywordService trackedKeywordsService = projectService.getTrackedKeywordsService();
		return trackedKeywordsService.getKeywordByQuery(keyword) != null;
	}

	private RankTrackerProjectService getProjectService() {
		var projectServiceProvider = this.<ProjectServiceProvider>getNotNullProvider(ProjectServiceProvider.class);
		return (RankTrackerProjectService) projectServiceProvider.getProjectService();
	}

	private EventSubscriber getEventSubscriber() {
		var eventPublisherProvider = this.<EventPublisherSubscriberProvider>getNotNullProvider(EventPublisherSubscriberProvider.class);
		return eventPublisherProvider.getEventPublisherSubscriber();
	}
}
