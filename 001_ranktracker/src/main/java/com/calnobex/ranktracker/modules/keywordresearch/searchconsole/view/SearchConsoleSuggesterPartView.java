/*
 * Shows a green connect button or a scope settings form in the same space, using two nested
 * CardLayouts. The outer layout on this panel switches between those two cards through
 * showSettings. The inner layout inside settingsWrapper switches among three scope fields, keyed
 * by scope name, through showScope, which also relabels the mode button. The isConnect flag tracks
 * which outer card is visible, so getPreferredSize can report a narrower width while the connect
 * button shows.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleScope;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchComponentUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;

public class SearchConsoleSuggesterPartView extends LocalizedPanel {
    private static final RankTrackerStringKey WEBSITE_KEY = new RankTrackerStringKey("keywordResearch.scga.searchConsole.scope.website.text");
    private static final RankTrackerStringKey EXACT_URL_KEY = new RankTrackerStringKey("keywordResearch.scga.searchConsole.scope.exactUrl.text");
    private static final RankTrackerStringKey URL_CONTAINS_KEY = new RankTrackerStringKey("keywordResearch.scga.searchConsole.scope.urlContains.text");

    /**
     * Outer layout: card "false" is the connect button and card "true" is the settings form.
     */
    private CardLayout rootLayout;
    /**
     * Inner layout of settingsWrapper, with one card per scope, each named by
     * GoogleSearchConsoleScope.getName().
     */
    private CardLayout childLayout;
    private JPanel settingsWrapper;
    private DialogButton modeTypeButton;
    private CloseButtonTextField websiteLabel;
    private CloseButtonTextField exactUrlTextField;
    private CloseButtonTextField urlContainsTextField;
    private LocalizedButton connectButton;

    /**
     * Starts true because CardLayout first shows the first card added, which is the connect
     * button.
     */
    private boolean isConnect = true;

    public SearchConsoleSuggesterPartView(boolean isPreview) {
        setBackground(Color.WHITE);

        setLayout(rootLayout = new CardLayout());

        CellConstraints cc = new CellConstraints();

        connectButton = new LocalizedGreenButton(new RankTrackerStringKey("keywordResearch.suggester.connectButton"));
        UiUtil.setAllSizes(connectButton, KeywordResearchComponentUtil.CONNECT_BUTTON_MAIN_SIZE);

        modeTypeButton = new DialogButton();
        UiUtil.setAllSizes(modeTypeButton, ScalingUtil.dimension_SC(150, isPreview ? 40 : 32));

        // Disabled and without a placeholder, unlike the two URL fields. showScope neither focuses
        // it nor clears its error state.
        this.websiteLabel = new CloseButtonTextField(StringKey.NULL_STRING_KEY, StringKey.NULL_STRING_KEY)
                .setRightPainted(false);
        websiteLabel.setEnabled(false);
        UiUtil.setAllSizes(websiteLabel, ScalingUtil.dimension_SC(285, isPreview ? 40 : 32));

        this.exactUrlTextField = new CloseButtonTextField(EXACT_URL_KEY.createExtension(".placeholder"), StringKey.NULL_STRING_KEY);
        UiUtil.setAllSizes(exactUrlTextField, ScalingUtil.dimension_SC(285, isPreview ? 40 : 32));

        this.urlContainsTextField = new CloseButtonTextField(URL_CONTAINS_KEY.createExtension(".placeholder"), StringKey.NULL_STRING_KEY);
        UiUtil.setAllSizes(urlContainsTextField, ScalingUtil.dimension_SC(285, isPreview ? 40 : 32));

        settingsWrapper = new JPanel(childLayout = new CardLayout());
        // These card names must match the names showScope passes to childLayout.show. A new scope
        // needs a card here and a case there, or showScope leaves the view unchanged.
        settingsWrapper.add(websiteLabel, GoogleSearchConsoleScope.WEBSITE.getName());
        settingsWrapper.add(exactUrlTextField, GoogleSearchConsoleScope.EXACT_URL.getName());
        settingsWrapper.add(urlContainsTextField, GoogleSearchConsoleScope.URL_CONTAINS.getName());

        LocalizedForm settingsForm = new LocalizedForm("f:p, f:p", "p", false);
        settingsForm.setOpaque(false);
        settingsForm.add(settingsWrapper, cc.xy(1, 1));
        settingsForm.add(modeTypeButton, cc.xy(2, 1));

        // The card names are boolean strings, so showSettings can pass Boolean.toString(isShowing)
        // straight through. The connect button is added first, so it is the card shown at start.
        this.add(connectButton, Boolean.toString(false));
        this.add(settingsForm, Boolean.toString(true));
    }

    @Override
    public Dimension getPreferredSize() {
        // CardLayout reports the largest card's preferred size. Without the width override, the
        // connect state would be as wide as the settings form. The height is still taken from the
        // larger card.
        Dimension d = super.getPreferredSize();

        if (isConnect) {
            d.width = connectButton.getPreferredSize().width;
        }

        return d;
    }

    public void showScope(GoogleSearchConsoleScope scope) {
        switch (scope) {
            case WEBSITE:
                modeTypeButton.setKey(WEBSITE_KEY);
                childLayout.show(settingsWrapper, scope.getName());
                break;
            case EXACT_URL:
                modeTypeButton.setKey(EXACT_URL_KEY);
                childLayout.show(settingsWrapper, scope.getName());

                // Focus is requested after the card is shown, because a component on a hidden card
                // cannot take focus. Any error mark left from earlier input is cleared each time
                // this scope is chosen.
                exactUrlTextField.requestFocus();
                exactUrlTextField.setError(false);
                break;
            case URL_CONTAINS:
                modeTypeButton.setKey(URL_CONTAINS_KEY);
                childLayout.show(settingsWrapper, scope.getName());

                urlContainsTextField.requestFocus();
                urlContainsTextField.setError(false);
                break;
            default:
                break;
        }
    }

    public void showSettings(boolean isShowing) {
        isConnect = !isShowing;
        rootLayout.show(SearchConsoleSuggesterPartView.this, Boolean.toString(isShowing));
    }

    public DialogButton getModeTypeButton() {
        return modeTypeButton;
    }

    public CloseButtonTextField getWebsiteLabel() {
        return websiteLabel;
    }

    public CloseButtonTextField getExactUrlTextField() {
        return exactUrlTextField;
    }

    public CloseButtonTextField getUrlContainsTextField() {
        return urlContainsTextField;
    }

    public LocalizedButton getConnectButton() {
        return connectButton;
    }
}
