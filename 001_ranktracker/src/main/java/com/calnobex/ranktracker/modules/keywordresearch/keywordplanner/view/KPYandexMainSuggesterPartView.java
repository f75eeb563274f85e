/*
 * Main-window Yandex suggester part: a card panel holding a chip text field for keywords and a
 * connect button, switched by showSettings. Keyword reads and writes, error marking, suggestions,
 * focus and the Enter action all go to the chip field, whose chips are the keyword list. The field
 * card is named "true" and the button card "false". isConnect records when the button is shown so
 * the preferred width follows the button instead of the wider field.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view;

import com.calnobex.commons.application.gui.panel.chips.ChipTextField;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchComponentUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.List;

public class KPYandexMainSuggesterPartView extends KPYandexSuggesterPartView {

    private CardLayout layout;
    private ChipTextField textField;
    private LocalizedButton connectButton;
    /**
     * Set only by showSettings. It starts false, matching the field card that CardLayout shows
     * first.
     */
    private boolean isConnect;

    public KPYandexMainSuggesterPartView() {
        setLayout(layout = new CardLayout());
        textField = new ChipTextField(new RankTrackerStringKey("keywordResearch.suggester.textField"), CHIP_COLOR, CHIP_HOVER_COLOR, SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2);
        UiUtil.setAllSizes(textField, ScalingUtil.dimension_SC(550, 32));
        add(textField, Boolean.toString(true));

        connectButton = new LocalizedGreenButton(new RankTrackerStringKey("keywordResearch.suggester.connectButton"));
        UiUtil.setAllSizes(connectButton, KeywordResearchComponentUtil.CONNECT_BUTTON_MAIN_SIZE);
        add(connectButton, Boolean.toString(false));
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // CardLayout sizes to its biggest card, here the scaled 550-wide field. While the button
        // is shown, the width is cut to the button's own preferred width and the height is kept.
        if (isConnect) {
            d.width = connectButton.getPreferredSize().width;
        }
        return d;
    }

    @Override
    public List<String> getKeywords() {
        return textField.getChipStrings();
    }

    @Override
    public void setKeywords(List<String> keywords) {
        textField.setChipStrings(keywords);
    }

    @Override
    public void setError(boolean isError) {
        textField.setError(isError);
    }

    @Override
    public void showSettings(boolean isShowing) {
        isConnect = !isShowing;
        layout.show(this, Boolean.toString(isShowing));
    }

    @Override
    public void setSuggestionList(List<String> suggestions) {
        textField.setSuggestionsList(suggestions);
    }

    @Override
    public LocalizedButton getConnectButton() {
        return connectButton;
    }

    @Override
    public void requestFocus() {
        textField.requestFocus();
    }

    @Override
    public void addEnterTextAction(Runnable action) {
        textField.addEnterTextAction(ErrorProofAbstractAction.newAction(action));
    }
}
