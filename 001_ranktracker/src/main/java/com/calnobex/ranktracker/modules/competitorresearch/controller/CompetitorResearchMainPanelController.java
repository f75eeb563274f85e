/*
 * Builds the main competitor-research panel and fills its toolbar, suggester and workspace slots
 * with child controllers. Subclasses choose the child types by passing their Class objects.
 * initController depends on panelView, which createView sets. The suggester and workspace
 * controllers are kept after creation: the suggester is exposed to callers, and the workspace
 * receives filter clearing.
 */
package com.calnobex.ranktracker.modules.competitorresearch.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.modules.competitorresearch.view.CompetitorResearchMainPanelView;

/**
 * Abstract Competitor Research main panel controller.
 * Contains Toolbar, Suggester and Workspace tables panels.
 *
 * @param <T> toolbar controller class
 * @param <S> competitor suggester controller class
 * @param <W> workspace controller class
 */
public abstract class CompetitorResearchMainPanelController<
        T extends PanelController,
        S extends CompetitorResearchSuggesterPanelController,
        W extends CompetitorResearchTaskRunningQueueController> extends PanelController {

    /**
     * These Class objects are used only in initController, where they are handed to
     * addChildContainerHandler to create the children.
     */
    private Class<T> toolbarControllerClazz;
    private Class<S> suggesterControllerClazz;
    private Class<W> workspaceControllerClazz;

    private S suggesterController;
    private W workspaceController;

    private CompetitorResearchMainPanelView panelView;

    public CompetitorResearchMainPanelController(Class<T> toolbarControllerClazz, Class<S> suggesterControllerClazz, Class<W> workspaceControllerClazz) {
        this.toolbarControllerClazz = toolbarControllerClazz;
        this.suggesterControllerClazz = suggesterControllerClazz;
        this.workspaceControllerClazz = workspaceControllerClazz;
    }

    @Override
    protected LocalizedPanel createView() {
        panelView = new CompetitorResearchMainPanelView();
        return panelView;
    }

    @Override
    protected void initController() throws Exception {
        // Each lambda places a child's container into its own region of the view. The toolbar
        // controller's return value is not kept, because nothing here calls it later.
        addChildContainerHandler(toolbarControllerClazz, container -> panelView.addToolbarView(container));
        suggesterController = addChildContainerHandler(suggesterControllerClazz, container -> panelView.addSuggesterView(container));
        workspaceController = addChildContainerHandler(workspaceControllerClazz, container -> panelView.addWorkspaceView(container));
    }

    @Override
    protected void refreshData() throws Exception {

    }

    public S getSuggesterController() {
        return suggesterController;
    }

    /**
     * The non-preview suggester calls this just before starting a search, so new results are not
     * hidden by an old filter. workspaceController stays null until initController has run.
     */
    public void clearFilter() {
        workspaceController.clearTableFilter();
    }
}
