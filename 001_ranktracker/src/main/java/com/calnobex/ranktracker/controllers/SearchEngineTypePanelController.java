/*
 * Lists one combo entry per engine in the current project's engine list and keeps the user's
 * engine across refreshes. The view is either handed to the second constructor, so an existing one
 * is reused, or built by createView. getView calls getContainer before returning the field.
 * refreshData reads the old choice, puts in a new model built by createTypeDescriptions, then
 * restores the matching entry or falls back to selectFirstChoice. Subclasses can override both of
 * those steps.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineList;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.SearchEngineTypePanelView;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Fills a combo box with the project's search engines; the previous choice is kept when it is
 * still in the list.
 */
public class SearchEngineTypePanelController extends PresentationController {
    private SearchEngineTypePanelView view;

    public SearchEngineTypePanelController() {
    }

    /** Over a view already shown (an older panel hands its engine box on). */
    public SearchEngineTypePanelController(SearchEngineTypePanelView view) {
        this.view = view;
    }

    @Override
    protected Container createView() {
        // Null only after the no-argument constructor; a view given to the other constructor is
        // returned as is, so no second view is built.
        if (view == null)
            view = new SearchEngineTypePanelView();
        return view;
    }

    public SearchEngineTypePanelView getView() {
        getContainer();
        return view;
    }

    public JComboBox getSearchEngineTypeComboBox() {
        return getView().getSearchEngineTypeComboBox();
    }

    @Override
    protected void refreshData() {
        RankTrackerProject project = (RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        JComboBox<SearchEngineTypePanelView.TypeDescription> comboBox = getView().getSearchEngineTypeComboBox();
        // Read before setModel, because the new model's selection is not the old one.
        Object old = comboBox.getSelectedItem();
        // The engine type is kept rather than the item, since the new list holds new item objects
        // that would never equal the old one.
        SearchEngineType selected = old == null ? null : ((SearchEngineTypePanelView.TypeDescription) old).getSearchEngineType();
        List<SearchEngineTypePanelView.TypeDescription> items = createTypeDescriptions(project.getUseSearchEngineList());
        comboBox.setModel(new DefaultComboBoxModel<>(items.toArray(new SearchEngineTypePanelView.TypeDescription[0])));
        for (SearchEngineTypePanelView.TypeDescription item : items) {
            // E.g. Google was selected and the new list is [Bing, Google]: the Google item is
            // selected and the return skips the fallback.
            if (selected != null && selected.equals(item.getSearchEngineType())) {
                comboBox.setSelectedItem(item);
                return;
            }
        }
        // Reached when there was no old choice or its engine is gone; an empty list leaves the
        // empty model and selects nothing.
        if (!items.isEmpty()) {
            selectFirstChoice(comboBox);
        }
    }

    /**
     * Chooses the item selected when there was no previous choice.
     */
    protected void selectFirstChoice(JComboBox typeComboBox) {
        typeComboBox.setSelectedIndex(0);
    }

    protected List<SearchEngineTypePanelView.TypeDescription> createTypeDescriptions(UseSearchEngineList searchEngines) {
        List<SearchEngineTypePanelView.TypeDescription> typeDescriptions = new ArrayList<>();
        // One item per engine in the list's order, labelled with the engine's name; an engine
        // listed twice gives two items.
        for (SearchEngineType searchEngineType : searchEngines) {
            typeDescriptions.add(new SearchEngineTypePanelView.TypeDescription(searchEngineType.getName(), searchEngineType));
        }
        return typeDescriptions;
    }
}
