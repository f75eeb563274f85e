/*
 * Builds the keyword research toolbar in two rows. Row one holds a subclass toolbar view at the
 * left, a growing gap, and the advanced settings button at the right. Row two holds a wrapper,
 * spanning all three columns, that contains the subclass suggester view. The outer panel has a
 * 1-unit bottom line plus 15 of padding, and the wrapper adds 15 of top padding to separate the
 * two rows. clear removes whatever the add methods placed so that another pair of views can be
 * added.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Container;

import javax.swing.BorderFactory;

import org.jetbrains.annotations.NotNull;

/**
 * view class for keyword research toolbar panel
 */
public class KeywordResearchToolbarPanelView extends LocalizedForm {

    private Container suggesterToolbarView;
    private Container suggesterView;
    private LocalizedForm suggesterViewWrapper;
    private DialogButton advancedSettingsButton;

    public KeywordResearchToolbarPanelView() {
        super("f:p, f:5dlu:g, f:p", "p, p", false);
        setBackground(Color.WHITE);
        setBorder(BorderFactory.createCompoundBorder(BorderFactory_SC.matteBorder_SC(0, 0, 1, 0, ColorUtil.TOOLBAR_BORDER_COLOR3), BorderFactory_SC.emptyBorder_SC(15)));

        // The wrapper is transparent so the panel's white background shows through; it holds the
        // suggester view.
        suggesterViewWrapper = new LocalizedForm("f:d:g", "f:p", false);
        suggesterViewWrapper.setOpaque(false);
        suggesterViewWrapper.setBorder(BorderFactory_SC.emptyBorder_SC(15, 0, 0, 0));

        advancedSettingsButton = new DialogButton();
        advancedSettingsButton.setKey(new RankTrackerStringKey("keywordResearch.suggester.toolbar.advancedSettings.button.text"));
        advancedSettingsButton.setOpaque(false);
        advancedSettingsButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        // Only the button is added here; the other cells stay empty until the add methods are
        // called.
        add(advancedSettingsButton, cc.xy(3, 1));
    }

    /**
     * add subclass ui elements in panel suggester toolbar header
     * @param suggesterToolbarView subclass ui element
     */
    public void addSuggesterToolbarView(@NotNull Container suggesterToolbarView) {
        this.suggesterToolbarView = suggesterToolbarView;
        add(suggesterToolbarView, cc.xy(1, 1));
    }

    /**
     * add subclass suggester ui element in a wrapper below the toolbar header
     * @param view subclass ui element
     */
    public void addSuggesterView(@NotNull Container view) {
        this.suggesterView = view;
        suggesterViewWrapper.add(suggesterView, cc.xy(1, 1));
        // The wrapper is added to row 2 on every call, so clear should run before adding a
        // different view.
        add(suggesterViewWrapper, cc.xyw(1, 2, 3));
    }

    /**
     * Removes the toolbar view and the wrapper, and then takes the suggester view out of the
     * wrapper so it can be added again later.
     */
    public void clear() {
        // The null checks let clear run safely before anything was added.
        if(suggesterToolbarView != null) {
            remove(suggesterToolbarView);
            revalidate();
        }
        if(suggesterView != null) {
            remove(suggesterViewWrapper);
            suggesterViewWrapper.remove(suggesterView);
            revalidate();
        }
    }

    public DialogButton getAdvancedSettingsButton() {
        return advancedSettingsButton;
    }
}
