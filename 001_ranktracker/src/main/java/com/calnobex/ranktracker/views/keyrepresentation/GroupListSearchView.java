/*
 * Provides a collapsible search bar for the group list, using a card layout with two cards: a
 * white strip holding a magnifier button, and a padded search field. The button switches to the
 * field and gives it focus; the field's search button and the Escape key both switch back and
 * clear the text. Changes to the search text reach outside code only through listeners added with
 * addSearchFieldListener.
 */
package com.calnobex.ranktracker.views.keyrepresentation;

import com.calnobex.commons.gui.ctable.quicksearch.SearchField;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldListener;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.iconset.ButtonIconSetSVG;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.CommonIconStore;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class GroupListSearchView extends LocalizedPanel {

    private static final String HIDE = "hide";
    private static final String SHOW = "show";

    private final CardLayout cardLayout;

    private final ShowPanel showPanel;

    public GroupListSearchView() {
        cardLayout = new CardLayout();
        // Draws a one-unit line along the top edge only.
        setBorder(BorderFactory_SC.matteBorder_SC(1, 0, 0, 0));
        setLayout(cardLayout);
        add(new HidePanel(), HIDE);
        showPanel = new ShowPanel();
        add(showPanel, SHOW);

        // Starts collapsed; this call must come after showPanel is assigned, because hideSearch
        // clears that panel's field.
        hideSearch();
    }

    public void addSearchFieldListener(SearchFieldListener listener) {
        showPanel.addSearchFieldListener(listener);
    }

    /**
     * The collapsed card holds only a right-aligned button that opens the search card.
     */
    private class HidePanel extends LocalizedPanel {
        HidePanel() {
            super(new FlowLayout(FlowLayout.RIGHT));

            setBackground(ColorUtil.WHITE);
            LocalizedButton showButton = new LocalizedButton(new RankTrackerStringKey("groupListSearch.showFilter.button"), new ButtonIconSetSVG(CommonIconStore.MAGNIFIER, IconSize._16x16));
            showButton.setOpaque(false);
            showButton.setHorizontalAlignment(LocalizedButton.RIGHT);
            add(showButton);
            showButton.addActionListener(e -> showSearch());
        }
    }

    private class ShowPanel extends LocalizedPanel {

        private final SearchField searchField;

        ShowPanel() {
            super(new GridLayout(1, 1));
            // Adds a white margin of 7 on each side of the field.
            setBorder(BorderFactory_SC.matteBorder_SC(7, 7, 7, 7, Color.WHITE));

            searchField = new SearchField(new CommonsStringKey("textfield.quickSearch.one.placeholder"));
            searchField.setPaintIconTextSeparator(false);
            // One action serves both the search button and Escape, so either one closes the search
            // and clears it.
            Action resetAction = new ErrorProofAbstractAction() {
                @Override
                public void actionPerformedProofed(ActionEvent e) {
                    hideSearch();
                }
            };
            searchField.addSearchButtonListener(resetAction);
            // Escape triggers the action while the field, or a component inside it, has focus.
            UiUtil.addHotKey(searchField, resetAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "reset", JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            add(searchField);
        }

        public void addSearchFieldListener(SearchFieldListener listener) {
            searchField.addSearchFieldListener(listener);
        }
    }

    public void showSearch() {
        cardLayout.show(this, SHOW);
        // Focus moves to the field so the user can start typing at once.
        showPanel.searchField.requestFocus();
    }

    public void hideSearch() {
        cardLayout.show(this, HIDE);
        // Clearing the text leaves the field empty for the next time the card is shown.
        showPanel.searchField.setText(null);
    }
}
