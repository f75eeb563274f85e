/*
 * Binds a project's competition settings to a panel: whether to fetch competitor counts, which
 * search engine fetches them, and an optional extra query type. refreshData copies the project
 * into the view and collectData copies the view back into the same project object. Between those
 * calls, three listeners keep the view consistent: changing the engine rebuilds the query-type
 * list, and each check box shows or enables the control that depends on it. refreshData must run
 * before collectData, because it is what sets the project field.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.gui.LocalizedTreeButtonComponent;
import com.calnobex.ranktracker.views.props.GettingCompetitionPanelView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class GettingCompetitionPanelController extends PanelController {

	/**
	 * Set in refreshData and written by collectData, so it stays null until the first refresh.
	 */
	private RankTrackerProject project;
	private GettingCompetitionPanelView view;
	
	protected LocalizedPanel createView() {
		// Listeners are attached once, when the view is built; they reach the view through
		// getPanelView instead of keeping their own reference.
		this.view = new GettingCompetitionPanelView();
		this.view.getCompetitorsComboBox().addActionListener(new CompetitorEngineListener(this));
		this.view.getUseCompetitorsCheckBox().addActionListener(new UseCompetitorsListener(this));
		this.view.getUseAdditionalParametersCheckBox().addActionListener(new UseAdditionalParametersListener(this));
		return this.view;
	}

	protected void initController() throws Exception {
	}

	protected void refreshData() throws Exception {
		ProjectInfoProvider provider = getProvider(ProjectInfoProvider.class);
		
		project = (RankTrackerProject) provider.getProject();
		LocalizedTreeButtonComponent competitorsComboBox = view.getCompetitorsComboBox();
		
		SearchEngineList searchEngineList = SearchEngineList.getInstance();
		// The engine list joins the global engines and then the project's regional engines, both
		// filtered by the same two acceptors; duplicates between the two lists are not removed.
		List<SearchEngineType> acceptedSearchEngines = new ArrayList<SearchEngineType>();
		List globalSearchEngines = searchEngineList.getAcceptedSearchEngineTypes(new SearchEngineAcceptor[]{SearchEngineAcceptor.ACCEPT_DIRECT_SUPPORTED, SearchEngineAcceptor.ACCEPT_HAS_RESULT_COUNT});
		List regionalSearchEngines = ((RankTrackerProject) provider.getProject()).getRegionalSearchEngineList()
				.getAcceptedSearchEngineTypes(new SearchEngineAcceptor[]{SearchEngineAcceptor.ACCEPT_DIRECT_SUPPORTED, SearchEngineAcceptor.ACCEPT_HAS_RESULT_COUNT});
		acceptedSearchEngines.addAll(globalSearchEngines);
		acceptedSearchEngines.addAll(regionalSearchEngines);
		
		boolean isGetCompetitorsNumber = project.isGetCompetitorsNumber();
		view.getUseCompetitorsCheckBox().setSelected(isGetCompetitorsNumber);
		
		// Shows or hides the engine selection to match the restored check box, exactly as
		// UseCompetitorsListener does on a click.
		view.setVisibleCompetitorSelection(view.getUseCompetitorsCheckBox().isSelected());
		SearchEngineType type = project.getPopularityAnalyzerType();
		
		// A saved engine that is absent from the accepted list is replaced by the first accepted
		// engine; if the list is empty, get(0) throws IndexOutOfBoundsException.
		if (!acceptedSearchEngines.contains(type)) {
			type = acceptedSearchEngines.get(0);
		}

		competitorsComboBox.setData(acceptedSearchEngines);
		competitorsComboBox.setSelectedItem(type);
		
		// The query types offered depend on the chosen engine's major type's major type, which is
		// why CompetitorEngineListener rebuilds this model whenever the engine changes.
		view.getAdditionalParametersComboBox().setModel(new DefaultComboBoxModel<CompetitionQueryType>(type.getMajorType().getMajorType().getCompetitionQueryTypes()));
		final CompetitionQueryType competitionQueryType = project.getCompetitionQueryType();
		// DEFAULT means no extra parameters; any other saved type ticks the check box and becomes
		// the selected entry.
		final boolean useAdditional = competitionQueryType != CompetitionQueryType.DEFAULT;
		
		view.getUseAdditionalParametersCheckBox().setSelected(useAdditional);
		
		if (useAdditional) {
			view.getAdditionalParametersComboBox().setSelectedItem(competitionQueryType);	
		}
		
		// The combo's enabled state follows the check box, mirroring
		// UseAdditionalParametersListener.
		view.getAdditionalParametersComboBox().setEnabled(useAdditional);
	}

	protected void collectData() {
		project.setGetCompetitorsNumber(view.getUseCompetitorsCheckBox().isSelected());
		// The engine is saved even when the competitor-count check box is unticked.
		project.setPopularityAnalyzerType(view.getCompetitorsComboBox().getSelectedItem());
		
		// With the box ticked, the selected query type is saved; with it unticked, DEFAULT is
		// saved whatever the combo shows.
		project.setCompetitionQueryType(view.getUseAdditionalParametersCheckBox().isSelected() ? (CompetitionQueryType) view.getAdditionalParametersComboBox().getSelectedItem() : CompetitionQueryType.DEFAULT);
	}

	/**
	 * Static accessor that lets the nested listeners read the private view field.
	 */
	static GettingCompetitionPanelView getPanelView(GettingCompetitionPanelController controller) {
		return controller.view;
	}

	static class CompetitorEngineListener implements ActionListener {
		private final GettingCompetitionPanelController controller;

		CompetitorEngineListener(GettingCompetitionPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			GettingCompetitionPanelView view = getPanelView(controller);
			SearchEngineType type = view.getCompetitorsComboBox().getSelectedItem();
			// A null selection leaves the list unchanged; otherwise the new model from an array
			// selects its first entry, so any earlier query-type choice is reset.
			if (type != null)
				view.getAdditionalParametersComboBox().setModel(new DefaultComboBoxModel<>(type.getMajorType().getMajorType().getCompetitionQueryTypes()));
		}
	}

	static class UseCompetitorsListener implements ActionListener {
		private final GettingCompetitionPanelController controller;

		UseCompetitorsListener(GettingCompetitionPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			GettingCompetitionPanelView view = getPanelView(controller);
			// Hides the engine selection whenever counting competitors is switched off.
			view.setVisibleCompetitorSelection(view.getUseCompetitorsCheckBox().isSelected());
		}
	}

	static class UseAdditionalParametersListener implements ActionListener {
		private final GettingCompetitionPanelController controller;

		UseAdditionalParametersListener(GettingCompetitionPanelController controller) {
			this.controller = controller;
		}

		public void actionPerformed(ActionEvent e) {
			GettingCompetitionPanelView view = getPanelView(controller);
			// The query-type combo can be used only while its check box is ticked.
			view.getAdditionalParametersComboBox().setEnabled(view.getUseAdditionalParametersCheckBox().isSelected());
		}
	}
}
