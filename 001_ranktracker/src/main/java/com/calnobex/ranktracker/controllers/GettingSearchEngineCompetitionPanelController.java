/*
 * A project settings panel that chooses the search engine used for competition analysis and an
 * optional competition query type. refreshData lists the engines that are directly supported and
 * report result counts, taken from the global list and then from the project's regional list. It
 * selects the project's analyzer engine, or Google if that engine is not listed, and fills the
 * query-type combo from that engine's major type. Two listeners keep the controls in step:
 * changing the engine reloads the query types, and the check box enables the combo. collectData
 * stores the engine and either the chosen query type or DEFAULT.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.views.SearchEnginesTreeButtonComponent;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.searchengine.api.SearchEngineAcceptor;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.props.GettingSearchEngineCompetitionPanelView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

public class GettingSearchEngineCompetitionPanelController extends PanelController
{
  private GettingSearchEngineCompetitionPanelView view;

  protected LocalizedPanel createView()
  {
    this.view = new GettingSearchEngineCompetitionPanelView();

    this.view.getCompetitorsComboBox()
      .addActionListener(new CompetitorsComboBoxListener(this));

    this.view.getUseAdditionalParametersCheckBox()
      .addActionListener(new AdditionalParametersCheckBoxListener(this));

    return this.view;
  }

  protected void initController()
  {
  }

  protected void refreshData() throws Exception
  {
    RankTrackerProject project = getRankTrackerProject();

    SearchEnginesTreeButtonComponent component = this.view.getCompetitorsComboBox();

    SearchEngineList list = SearchEngineList.getInstance();

    // Global engines come first and regional ones after; addAll does not remove duplicates.
    List types = new ArrayList();

    List localSearchEngineTypes = list.getAcceptedSearchEngineTypes(new SearchEngineAcceptor[] { SearchEngineAcceptor.ACCEPT_DIRECT_SUPPORTED, 
      SearchEngineAcceptor.ACCEPT_HAS_RESULT_COUNT });
    List rankTrackerSearchEngineTypes = project.getRegionalSearchEngineList().getAcceptedSearchEngineTypes(new SearchEngineAcceptor[] { SearchEngineAcceptor.ACCEPT_DIRECT_SUPPORTED, 
      SearchEngineAcceptor.ACCEPT_HAS_RESULT_COUNT });

    types.addAll(localSearchEngineTypes);
    types.addAll(rankTrackerSearchEngineTypes);

    SearchEngineType selectedType = project.getPopularityAnalyzerType();

    // If the stored analyzer engine is not among the listed engines, Google is selected instead.
    if (!types.contains(selectedType))
    {
      selectedType = SearchEngineList.GOOGLE;
    }

    component.setData(types);

    component.setSelectedItem(selectedType);

    // The query types come from the selected engine, which may be the Google fallback.
    this.view.getAdditionalParametersComboBox()
      .setModel(new DefaultComboBoxModel(selectedType.getMajorType().getMajorType().getCompetitionQueryTypes()));

    CompetitionQueryType type = project.getCompetitionQueryType();

    // Any type other than DEFAULT means the additional parameters are used and the combo is
    // enabled.
    boolean additional = type != CompetitionQueryType.DEFAULT;
    try
    {
      this.view.getUseAdditionalParametersCheckBox().setSelected(additional);

      if (additional) {
        this.view.getAdditionalParametersComboBox()
          .setSelectedItem(type);
      }
    } catch (Exception e) {
      throw e;
    }

    this.view.getAdditionalParametersComboBox().setEnabled(additional);
  }

  protected void collectData() {
    RankTrackerProject project = getRankTrackerProject();

    project.setPopularityAnalyzerType(this.view.getCompetitorsComboBox().getSelectedItem());

    // When the box is unchecked, DEFAULT is saved whatever the combo shows.
    project.setCompetitionQueryType(this.view.getUseAdditionalParametersCheckBox().isSelected() ? 
      (CompetitionQueryType)this.view.getAdditionalParametersComboBox().getSelectedItem() : 
      CompetitionQueryType.DEFAULT);
  }

  private RankTrackerProject getRankTrackerProject()
  {
    ProjectInfoProvider projectInfoProvider = getProvider(ProjectInfoProvider.class);

    return (RankTrackerProject)projectInfoProvider.getProject();
  }

  static GettingSearchEngineCompetitionPanelView getView(GettingSearchEngineCompetitionPanelController controller)
  {
    return controller.view;
  }

  static class CompetitorsComboBoxListener implements ActionListener
  {
    private final GettingSearchEngineCompetitionPanelController controller;

    CompetitorsComboBoxListener(GettingSearchEngineCompetitionPanelController controller)
    {
      this.controller = controller;
    }

    public void actionPerformed(ActionEvent e)
    {
      GettingSearchEngineCompetitionPanelView view = getView(controller);
      SearchEngineType type = view.getCompetitorsComboBox().getSelectedItem();
      // With no engine selected, the previous query types stay; otherwise the new model replaces
      // them and clears the earlier choice.
      if (type != null)
        view.getAdditionalParametersComboBox().setModel(new DefaultComboBoxModel<>(type.getMajorType().getMajorType().getCompetitionQueryTypes()));
    }
  }

  static class AdditionalParametersCheckBoxListener implements ActionListener
  {
    private final GettingSearchEngineCompetitionPanelController controller;

    AdditionalParametersCheckBoxListener(GettingSearchEngineCompetitionPanelController controller)
    {
      this.controller = controller;
    }

    public void actionPerformed(ActionEvent e)
    {
      GettingSearchEngineCompetitionPanelView view = getView(controller);
      // The combo is enabled only while the check box is ticked.
      view.getAdditionalParametersComboBox().setEnabled(view.getUseAdditionalParametersCheckBox().isSelected());
    }
  }
}
