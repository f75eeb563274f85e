/*
 * Abstract transparent panel for a suggester part that edits keywords as chips. Subclasses supply
 * the keyword list, the suggestions, the error display and the action for entered text.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.Color;
import java.util.List;

import javax.swing.Action;

/**
 * Suggester part holding the entered keywords as chips.
 */
public abstract class ChipsSuggesterPartView extends LocalizedPanel {
    public static final Color CHIP_COLOR = new Color(0xE3F2E3);
    public static final Color CHIP_HOVER_COLOR = new Color(0xC8E6C8);

    /**
     * With opacity off, the parent's background shows through around the chips.
     */
    protected ChipsSuggesterPartView() {
        setOpaque(false);
    }

    public abstract List<String> getKeywords();

    public abstract void setKeywords(List<String> keywords);

    public abstract void setSuggestionList(List<String> suggestionList);

    public abstract void setError(boolean isError);

    public abstract void addEnterTextAction(Action action);
}
