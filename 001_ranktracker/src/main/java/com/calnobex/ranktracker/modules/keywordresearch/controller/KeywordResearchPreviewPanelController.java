package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchToolbarProvider;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchPreviewPanelView;

/**
 * Preview card of a keyword research module: the toolbar and the suggester panel, without results.
 * Starting a search from here switches the module card to its main panel.
 */
public abstract class KeywordResearchPreviewPanelController<S extends KeywordResearchSuggesterPanelController> extends PanelController
        implements KeywordResearchToolbarProvider {

    private Class<S> suggesterControllerClass;
    private KeywordResearchMainToolbarController toolbarController;
    private S suggesterController;
    private KeywordResearchPreviewPanelView panelView;

    public KeywordResearchPreviewPanelController(Class<S> suggesterControllerClass) {
        this.suggesterControllerClass = suggesterControllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = new KeywordResearchPreviewPanelView();
        return panelView;
    }

    @Override
    protected void initController() throws Exception {
        toolbarController = addChildContainerHandler(KeywordResearchMainToolbarController.class, container -> panelView.addToolbarView(container));
        suggesterController = toolbarController.addSuggesterPanelController(suggesterControllerClass);
    }

    @Override
    protected void refreshData() throws Exception {
    }

    public S getSuggesterController() {
        return suggesterController;
    }

    @Override
    public void collectToolbarData() {
        toolbarController.collectAllData();
    }

    @Override
    public void invalidateToolbarData() {
        toolbarController.invalidateData();
    }
}
