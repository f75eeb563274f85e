/*
 * View of the first suggestion page. It adds a row with a search engine picker and a manage button
 * below the keyword list inherited from StringRecordListPanelView.
 */
package com.calnobex.ranktracker.modules.competitors.view.suggest;

import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Keywords to check for competitors, one a line, and the search engine whose result pages are read.
 */
public class EnterKeywordsForSuggestCompetitorsPanelView extends StringRecordListPanelView {
    private final JComboBox<SearchEngineType> searchEngineComboBox = new JComboBox<>();
    private final LocalizedButton manageSeButton = new LocalizedButton(new RankTrackerStringKey("dialog.suggestCompetitors.enterKeywords.manageSE"));

    public EnterKeywordsForSuggestCompetitorsPanelView(Controller controller) {
        LocalizedPanel panel = new LocalizedPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new LocalizedLabel(new RankTrackerStringKey("dialog.suggestCompetitors.enterKeywords.searchEngine")));
        panel.add(searchEngineComboBox);
        panel.add(manageSeButton);
        add(panel, BorderLayout.SOUTH);
    }

    public void addManageSeAction(Runnable action) {
        // The action is wrapped in ErrorProofAbstractAction before it is attached to the button.
        manageSeButton.addActionListener(ErrorProofAbstractAction.newAction(action));
    }

    /** Keeps the chosen engine when it is still listed, else picks the first. */
    public void setSearchEngines(List<SearchEngineType> searchEngines) {
        // The selection is read before setModel replaces the model, which would otherwise lose it.
        Object selected = searchEngineComboBox.getSelectedItem();
        // A DefaultComboBoxModel built from a non-empty array selects its first item, which stays
        // selected when the earlier choice is gone.
        searchEngineComboBox.setModel(new DefaultComboBoxModel<>(searchEngines.toArray(new SearchEngineType[0])));
        // A null previous selection never matches, so a first fill keeps the first engine.
        if (searchEngines.contains(selected)) {
            searchEngineComboBox.setSelectedItem(selected);
        }
    }

    public SearchEngineType getSelectedSearchEngine() {
        // Null when the engine list is empty.
        return (SearchEngineType) searchEngineComboBox.getSelectedItem();
    }
}
