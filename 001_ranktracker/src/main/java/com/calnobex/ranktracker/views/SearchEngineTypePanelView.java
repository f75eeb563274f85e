package com.calnobex.ranktracker.views;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A combo box choosing one of the project's search engines.
 */
public class SearchEngineTypePanelView extends JPanel {
    private final JComboBox<TypeDescription> searchEngineTypeComboBox = new JComboBox<>();

    public SearchEngineTypePanelView() {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setOpaque(false);
        add(searchEngineTypeComboBox);
    }

    public JComboBox<TypeDescription> getSearchEngineTypeComboBox() {
        return searchEngineTypeComboBox;
    }

    /**
     * A combo box item: the text shown and the search engine, null for an item with no engine.
     */
    public static class TypeDescription {
        private final String text;
        private final SearchEngineType searchEngineType;

        public TypeDescription(String text, SearchEngineType searchEngineType) {
            this.text = text;
            this.searchEngineType = searchEngineType;
        }

        public SearchEngineType getSearchEngineType() {
            return searchEngineType;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
