/*
 * Shows a keyword map panel whose header switches between an SEO totals toolbar and a PPC totals
 * toolbar using a CardLayout. createHeader builds both toolbars and registers them as cards, and
 * every other method reads the fields it sets. setSeoMode and setPpcMode only change the visible
 * card. updateTotal recomputes both toolbars each time, so either card is current when it is
 * shown.
 */
package com.calnobex.ranktracker.modules.keywordmap.view;

import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.modules.keywordmap.view.total.PpcTableToolbar;
import com.calnobex.ranktracker.modules.keywordmap.view.total.SeoTableToolbar;
import com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.RTUpdateHeaderActionPerformer;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class SeoPpcTablePanelView extends KeywordMapPanelView {

    /**
     * Card keys registered in createHeader; the strings passed to CardLayout.show must match these
     * exactly.
     */
    public static final String SEO_CARD = "SEO_CARD";
    public static final String PPC_CARD = "PPC_CARD";

    private JPanel cardPanel;
    private CardLayout cardLayout;

    private SeoTableToolbar seoTableToolbar;
    private PpcTableToolbar ppcTableToolbar;


    public SeoPpcTablePanelView(@NotNull Controller finder,
                                RTUpdateHeaderActionPerformer headerActionPerformer) {
        super(finder, headerActionPerformer);
    }

    public void setSeoMode() {
        cardLayout.show(cardPanel, SEO_CARD);
    }

    public void setPpcMode() {
        cardLayout.show(cardPanel, PPC_CARD);
    }

    @Override
    protected Component createHeader(ProviderFinder finder) {
        cardLayout = new CardLayout();
        cardPanel = new JPanel(cardLayout);

        seoTableToolbar = new SeoTableToolbar(finder);
        // As the first card added, the SEO toolbar is the one shown until setPpcMode is called.
        cardPanel.add(seoTableToolbar, SEO_CARD);

        ppcTableToolbar = new PpcTableToolbar();
        cardPanel.add(ppcTableToolbar, PPC_CARD);

        return cardPanel;
    }

    /**
     * Both toolbars are refreshed from the same table, including the hidden one.
     */
    private void updateTotal(CommonKeywordMapTable<Keyword> commonKeywordMapTable) {
        seoTableToolbar.updateTotal(commonKeywordMapTable);
        ppcTableToolbar.updateTotal(commonKeywordMapTable);
    }

    @Override
    public void updateTotal() {
        updateTotal(table);
    }
}
