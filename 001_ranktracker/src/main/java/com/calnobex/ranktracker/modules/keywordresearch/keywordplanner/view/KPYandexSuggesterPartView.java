package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.modules.keywordresearch.view.ChipsSuggesterPartView;

import java.awt.Color;
import java.util.List;

/**
 * Yandex Wordstat suggester part: the keyword chips, or a connect button while no account is connected.
 */
public abstract class KPYandexSuggesterPartView extends LocalizedPanel {
    protected static final Color CHIP_COLOR = ChipsSuggesterPartView.CHIP_COLOR;
    protected static final Color CHIP_HOVER_COLOR = ChipsSuggesterPartView.CHIP_HOVER_COLOR;

    protected KPYandexSuggesterPartView() {
        setOpaque(false);
    }

    public abstract List<String> getKeywords();

    public abstract void setKeywords(List<String> keywords);

    public abstract void setError(boolean isError);

    /** true shows the keyword field, false the connect button. */
    public abstract void showSettings(boolean isShowing);

    public abstract void setSuggestionList(List<String> suggestions);

    public abstract LocalizedButton getConnectButton();

    public abstract void addEnterTextAction(Runnable action);
}
