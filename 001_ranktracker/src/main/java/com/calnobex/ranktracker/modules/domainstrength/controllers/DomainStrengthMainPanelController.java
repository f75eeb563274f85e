/*
 * Links a domain strength panel to the project's competitors. It builds the view, attaches a
 * button that opens the competitor inclusion dialog, and keeps that button selected whenever any
 * competitor is flagged for inclusion. Each data refresh syncs the button and attaches a change
 * listener to the competitors list, and release unbinds whatever the binder holder tracks.
 */
package com.calnobex.ranktracker.modules.domainstrength.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.factors.controllers.CommonDomainStrengthMainPanelController;
import com.calnobex.commons.application.modules.factors.views.CommonDomainStrengthPanelView;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.data.lazytablelistener.SimpleInvokeLaterTableModifiedListener;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.ranktracker.data.CompetitorsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.controllers.competitors.CompetitorsIncludeInDomainStrengthDialogController;
import com.calnobex.ranktracker.modules.domainstrength.views.DomainStrengthPanelView;

public class DomainStrengthMainPanelController extends CommonDomainStrengthMainPanelController<DomainStrengthCardPanelController> {

	/**
	 * Tracks the competitor-list binder so that released() can detach its listener through
	 * Binder.unbind.
	 */
	private final BinderHolder competitorsBinderHolder = new BinderHolder.SimpleBinderHolder();
	
	private DomainStrengthPanelView panelView;

	public DomainStrengthMainPanelController() {
		super(DomainStrengthCardPanelController.class);
	}

	@Override
	protected CommonDomainStrengthPanelView createSeoFactorsViewPanelView() {
		this.panelView = new DomainStrengthPanelView();

		// The dialog's show call receives the button itself as its argument.
		this.panelView.getShowCompetitors().addActionListener(ErrorProofActionListener.newInstance(() -> createDialog(CompetitorsIncludeInDomainStrengthDialogController.class).show(this.panelView.getShowCompetitors())));
		
		return this.panelView;
	}

	@Override
	protected void refreshData() {
		super.refreshData();
		
		// Syncs the button first, so it shows the current state even if the list never changes
		// afterwards.
		updateCompetitorsButton();
		// The binder registers itself with competitorsBinderHolder in its constructor, so the
		// instance needs no field.
		new CompetitorsChangeBinder(getProject().getCompetitorsList());
	}
	
	@Override
	protected void released() {
		super.released();

		Binder.unbind(competitorsBinderHolder);
	}

	private RankTrackerProject getProject() {
		ProjectInfoProvider<RankTrackerProject> projectProvider = getNotNullProvider(ProjectInfoProvider.class);
		return projectProvider.getProject();
	}

	private void updateCompetitorsButton() {
		// Selected means at least one competitor is included, so an empty competitor list leaves
		// the button unselected.
		this.panelView.getShowCompetitors().setSelected(hasIncludeInDomainStrengthCompetitors());
	}

	private boolean hasIncludeInDomainStrengthCompetitors() {
		// The cast expects the project service to be a RankTrackerProjectService.
		return ((RankTrackerProjectService) getProjectService()).getCompetitors().stream()
			.anyMatch(ICompetitor::isIncludeInDomainStrength);
	}

	private class CompetitorsChangeBinder extends Binder {
		private final SimpleInvokeLaterTableModifiedListener listener;
		private final CompetitorsList competitors;

		private CompetitorsChangeBinder(CompetitorsList competitors) {
			super(competitorsBinderHolder);

			this.competitors = competitors;

			// On any table modification, the button state is recomputed from the whole competitor
			// list.
			this.listener = new SimpleInvokeLaterTableModifiedListener() {
				@Override
				public void updateLater() {
					updateCompetitorsButton();
				}
			};

			this.competitors.addTableModifiedListener(this.listener);
		}

		@Override
		protected void unbind() {
			// Removes the same listener instance added in the constructor, so list changes stop
			// touching this panel's button.
			this.competitors.removeTableModifiedListener(this.listener);
		}
	}

}
