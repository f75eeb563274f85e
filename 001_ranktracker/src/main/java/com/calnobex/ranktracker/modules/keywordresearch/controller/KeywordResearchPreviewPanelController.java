/*
 * Builds the preview panel's view, then adds the toolbar as a child controller whose view goes
 * into that panel, and registers this module's suggester panel class on it. Collecting and
 * invalidating toolbar data go straight to that toolbar. The panel also keeps two consumption
 * marks: one overall flag and a set of suggester types. No method here clears either mark, so once
 * set they stay set for the life of this controller.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchToolbarProvider;
import com.calnobex.ranktracker.modules.keywordresearch.util.SuggestedKeywordsListConsumerProvider;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchPreviewPanelView;

import java.util.HashSet;
import java.util.Set;

/**
 * Preview card of a keyword research module: the toolbar and the suggester panel, without results.
 * Starting a search from here switches the module card to its main panel.
 */
public abstract class KeywordResearchPreviewPanelController<S extends KeywordResearchSuggesterPanelController> extends PanelController
        implements KeywordResearchToolbarProvider, SuggestedKeywordsListConsumerProvider {

    /**
     * Handed to the toolbar in initController, which builds the suggester panel of this class.
     */
    private Class<S> suggesterControllerClass;
    private KeywordResearchMainToolbarController toolbarController;
    private KeywordResearchPreviewPanelView panelView;
    /**
     * Overall consumed mark, false until consume() is called.
     */
    private boolean consumed;
    /**
     * Per-type consumed marks; a type not in the set counts as not consumed.
     */
    private final Set<KeywordSuggestorType> consumedTypes = new HashSet<>();

    public KeywordResearchPreviewPanelController(Class<S> suggesterControllerClass) {
        this.suggesterControllerClass = suggesterControllerClass;
    }

    @Override
    protected LocalizedPanel createView() {
        // Kept in a field because the toolbar callback in initController adds into this view, so
        // createView has to run before initController.
        panelView = new KeywordResearchPreviewPanelView();
        return panelView;
    }

    @Override
    protected void initController() throws Exception {
        toolbarController = addChildContainerHandler(KeywordResearchMainToolbarController.class, container -> panelView.addToolbarView(container));
        toolbarController.addSuggesterPanelController(suggesterControllerClass);
    }

    @Override
    protected void refreshData() throws Exception {
    }

    @Override
    public void collectToolbarData() {
        // Needs initController to have run first, since toolbarController is null until then.
        toolbarController.collectAllData();
    }

    @Override
    public void invalidateToolbarData() {
        toolbarController.invalidateData();
    }

    @Override
    public boolean isConsumed() {
        return consumed;
    }

    @Override
    public boolean isConsumed(KeywordSuggestorType suggesterType) {
        // False for any type never passed to consume(type).
        return consumedTypes.contains(suggesterType);
    }

    @Override
    public void consume() {
        consumed = true;
    }

    @Override
    public void consume(KeywordSuggestorType suggesterType) {
        // Consuming the same type twice changes nothing, as the set keeps one entry.
        consumedTypes.add(suggesterType);
    }
}
