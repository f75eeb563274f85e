/*
 * Preview-layout Yandex suggester part, using the same card scheme as the main variant but with a
 * vertical chip field. The field sits in a one-cell form whose column is a fixed scaled 435 px and
 * whose row fills and grows, so chips wrap downward within that width. Keyword, error, suggestion,
 * focus and Enter calls go to the field. showSettings flips between the "true" field card and the
 * "false" connect button card and records the choice in isConnect.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view;

import com.calnobex.commons.application.gui.panel.chips.VerticalChipTextField;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.util.SVGColor;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchComponentUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.List;

public class KPYandexPreviewSuggesterPartView extends KPYandexSuggesterPartView {

    private CardLayout layout;
    private VerticalChipTextField textField;
    private LocalizedButton connectButton;
    private boolean isConnect = false;

    public KPYandexPreviewSuggesterPartView() {
        setLayout(layout = new CardLayout());
        // The column spec is the scaled width in pixels, and the row spec "f:d:g" means fill,
        // default size, grow. The wrapper is made non-opaque so the panel's background shows
        // through around the field.
        LocalizedForm textFieldWrapper = new LocalizedForm(ScalingUtil.int_SC(435) + "px", "f:d:g", false);
        textFieldWrapper.setOpaque(false);
        textField = new VerticalChipTextField(new RankTrackerStringKey("keywordResearch.suggester.textField"), CHIP_COLOR, CHIP_HOVER_COLOR, SVGColor.LIGHT_GREEN2, SVGColor.DARK_GREEN2);
        textFieldWrapper.add(textField, new CellConstraints(1, 1));
        add(textFieldWrapper, Boolean.toString(true));

        connectButton = new LocalizedGreenButton(new RankTrackerStringKey("keywordResearch.suggester.connectButton"));
        UiUtil.setAllSizes(connectButton, KeywordResearchComponentUtil.CONNECT_BUTTON_PREVIEW_SIZE);
        add(connectButton, Boolean.toString(false));
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // Both dimensions are replaced because the vertical field card can grow taller as chips
        // wrap, and CardLayout would otherwise keep that height for the button card. The result is
        // exactly CONNECT_BUTTON_PREVIEW_SIZE.
        if (isConnect) {
            d.width = KeywordResearchComponentUtil.CONNECT_BUTTON_PREVIEW_SIZE.width;
            d.height = KeywordResearchComponentUtil.CONNECT_BUTTON_PREVIEW_SIZE.height;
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
