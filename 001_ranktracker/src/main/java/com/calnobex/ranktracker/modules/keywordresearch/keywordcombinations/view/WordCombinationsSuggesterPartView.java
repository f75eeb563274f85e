/*
 * Input view of the word combinations part, holding the words as chips. In the preview it uses a
 * vertical chip field sized by the layout. Elsewhere it uses a one-line chip field with a fixed
 * size.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.view;

import com.calnobex.commons.application.gui.panel.chips.ChipTextField;
import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.modules.keywordresearch.view.ChipsSuggesterPartView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.Action;

/**
 * Word combinations suggester part: the words to combine, as chips (one line in the main panel, a column in the preview).
 */
public class WordCombinationsSuggesterPartView extends LocalizedPanel {
    private final ChipTextField textField;

    public WordCombinationsSuggesterPartView(boolean isPreview) {
        super(new BorderLayout());
        setOpaque(false);
        RankTrackerStringKey key = new RankTrackerStringKey("keywordResearch.suggester.wordCombinations.textField");
        // The preview gets the vertical chip field; both variants share the string key and the
        // chip and accent colours.
        textField = isPreview ? new VerticalChipTextField(key, ChipsSuggesterPartView.CHIP_COLOR, ChipsSuggesterPartView.CHIP_HOVER_COLOR, SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2)
                : new ChipTextField(key, ChipsSuggesterPartView.CHIP_COLOR, ChipsSuggesterPartView.CHIP_HOVER_COLOR, SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2);
        // Only the non-preview field gets a fixed size of 550 by 32, scaled by ScalingUtil for the
        // display.
        if (!isPreview) {
            UiUtil.setAllSizes(textField, ScalingUtil.dimension_SC(550, 32));
        }
        add(textField, BorderLayout.CENTER);
    }

    public List<String> getKeywords() {
        // The chip strings are the words to combine.
        return textField.getChipStrings();
    }

    public void setKeywords(List<String> keywords) {
        textField.setChipStrings(keywords);
    }

    public void setSuggestionList(List<String> suggestions) {
        textField.setSuggestionsList(suggestions);
    }

    public void setError(boolean isError) {
        textField.setError(isError);
    }

    /**
     * The action is attached to the chip field, not to this panel.
     */
    public void addEnterAction(Action action) {
        textField.addEnterTextAction(action);
    }

    @Override
    public void requestFocus() {
        // Focus goes to the chip field so typing starts there, not on the panel.
        textField.requestFocus();
    }
}
