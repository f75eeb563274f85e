/*
 * Binds a combo box of LexicalSimilarity values to the RankTracker project service. refreshData
 * selects the project's current similarity, and collectData writes the chosen item back. The
 * service is fetched through ProjectServiceProvider on each call rather than cached.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.common.view.SelectLexicalSimilarityPanelView;

public class SelectLexicalSimilarityPanelController extends PanelController {

  private SelectLexicalSimilarityPanelView panelView;

  @Override
  protected LocalizedPanel createView() {
    panelView = new SelectLexicalSimilarityPanelView();
    return panelView;
  }

  @Override
  protected void initController() throws Exception {}

  @Override
  protected void refreshData() throws Exception {
    panelView.getSimilarityComboBox().setSelectedItem(getProjectService().getLexicalSimilarity());
  }

  @Override
  protected void collectData() {
    // The cast relies on the combo box holding only LexicalSimilarity items; an empty selection
    // passes null to the service.
    getProjectService().setLexicalSimilarity((LexicalSimilarity) panelView.getSimilarityComboBox().getSelectedItem());
  }

  private RankTrackerProjectService getProjectService() {
    // The provider is looked up by its raw class, so this assignment to the parameterized type is
    // unchecked.
    ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
    return provider.getProjectService();
  }
}
