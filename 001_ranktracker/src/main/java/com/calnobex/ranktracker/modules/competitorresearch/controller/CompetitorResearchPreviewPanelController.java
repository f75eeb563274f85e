/*
 * Builds the preview card of a competitor research module. createView makes the main panel view,
 * and initController registers the toolbar and suggester controller classes, placing each child
 * container into its slot of that view. Subclasses choose the two controller classes through the
 * constructor.
 */
package com.calnobex.ranktracker.modules.competitorresearch.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.modules.competitorresearch.view.CompetitorResearchMainPanelView;

/**
 * Preview card of a competitor research module: the toolbar and the suggester, without results.
 */
public abstract class CompetitorResearchPreviewPanelController<T extends PanelController, S extends CompetitorResearchSuggesterPanelController> extends PanelController {

    private final Class<T> toolbarControllerClazz;
    private final Class<S> suggesterControllerClazz;
    /**
     * Created in createView and read inside the child container handlers, so those handlers need
     * the view to exist before they are called.
     */
    private CompetitorResearchMainPanelView panelView;

    public CompetitorResearchPreviewPanelController(Class<T> toolbarControllerClazz, Class<S> suggesterControllerClazz) {
        this.toolbarControllerClazz = toolbarControllerClazz;
        this.suggesterControllerClazz = suggesterControllerClazz;
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = new CompetitorResearchMainPanelView();
        return panelView;
    }

    @Override
    protected void initController() throws Exception {
        // The toolbar handler is registered before the suggester handler.
        addChildContainerHandler(toolbarControllerClazz, container -> panelView.addToolbarView(container));
        addChildContainerHandler(suggesterControllerClazz, container -> panelView.addSuggesterView(container));
    }
}
