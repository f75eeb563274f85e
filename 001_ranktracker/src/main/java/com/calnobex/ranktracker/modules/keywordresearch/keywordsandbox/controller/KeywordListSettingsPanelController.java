/*
 * Edits two keyword list settings: the lexical similarity used when grouping, and whether new
 * keywords are grouped. refreshData copies both from the keyword history service into the combo
 * box and the check box, and collectData writes them back through the service's setters.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.controller;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.api.IKeywordListSettings;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.KeywordListSettingsPanelView;

public class KeywordListSettingsPanelController extends PanelController {

    private KeywordListSettingsPanelView panelView;

    @Override
    protected LocalizedPanel createView() {
        panelView = new KeywordListSettingsPanelView();
        return panelView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        IKeywordListSettings settings = getKeywordListService().getKeywordListSettings();
        panelView.getSimilarityComboBox().setSelectedItem(settings.getLexicalSimilarity());
        panelView.getCheckBox().setSelected(settings.isGroupNewKeywords());
        // The similarity choice is shown only when grouping of new keywords is on at load time.
        panelView.getSimilarityComboBox().setVisible(settings.isGroupNewKeywords());
    }

    @Override
    protected void collectData() {
        KeywordHistoryService service = getKeywordListService();
        // The combo's selected item is written back even when the combo is hidden, so a stored
        // similarity is kept while grouping is off.
        service.setLexicalSimilarity((LexicalSimilarity) panelView.getSimilarityComboBox().getSelectedItem());
        service.setGroupNewKeywords(panelView.getCheckBox().isSelected());
    }

    private KeywordHistoryService getKeywordListService() {
        // The service is looked up on every call, so refresh and collect both go to the current
        // project.
        ProjectServiceProvider<RankTrackerProjectService> provider = getNotNullProvider(ProjectServiceProvider.class);
        return provider.getProjectService().getKeywordListService();
    }
}
