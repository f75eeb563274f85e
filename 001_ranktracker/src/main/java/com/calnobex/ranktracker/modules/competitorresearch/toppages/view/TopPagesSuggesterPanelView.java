/*
 * Lays out the top pages search bar in a single row: a domain text field, a scope type button, a
 * search button and an optional slot for a competitor button container. The preview flag changes
 * the control heights and the search button size, and it drops the outer border. The controller
 * reaches the controls through the getters and supplies the competitor container later.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.modules.competitorresearch.util.CompetitorResearchViewSettings;
import com.calnobex.ranktracker.modules.competitorresearch.view.CompetitorResearchSuggesterPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/**
 * Competitor research Top Pages suggester panel
 */
public class TopPagesSuggesterPanelView extends CompetitorResearchSuggesterPanelView {

    private final CloseButtonTextField domainTextField;
    private final DialogButton scopeTypeButton;
    private final LocalizedButton searchButton;

    public TopPagesSuggesterPanelView(boolean isPreview) {
        // Column layout: 1 is the domain field, 2 the scope button, 3 a 5dlu gap, 4 the search
        // button, 5 the competitor container, and 6 grows to take the remaining width.
        super("f:p, f:p, 5dlu, f:p, f:p, 0:g", "p", false);

        // The padding border is added only outside preview mode.
        if (!isPreview) {
            setBorder(BorderFactory_SC.emptyBorder_SC(0, 15, 15, 15));
        }

        domainTextField = new CloseButtonTextField(new RankTrackerStringKey("competitorResearch.topPages.domain.textField.placeholder"),
                StringKey.NULL_STRING_KEY).setRightPainted(false);
        // Width 345 (scaled). Height is 40 in preview mode and 32 otherwise; the scope button uses
        // the same heights.
        UiUtil.setAllSizes(domainTextField, ScalingUtil.dimension_SC(345, isPreview ? 40 : 32));
        add(domainTextField, cc.xy(1, 1));

        scopeTypeButton = new DialogButton();
        UiUtil.setAllSizes(scopeTypeButton, ScalingUtil.dimension_SC(235, isPreview ? 40 : 32));
        add(scopeTypeButton, cc.xy(2, 1));

        searchButton = new LocalizedGreenButton(CompetitorResearchViewSettings.SEARCH_BUTTON_KEY);
        // The size is chosen from the preview and main sizes in the shared view settings.
        UiUtil.setAllSizes(searchButton,
                isPreview ? CompetitorResearchViewSettings.SEARCH_BUTTON_PREVIEW_SIZE : CompetitorResearchViewSettings.SEARCH_BUTTON_MAIN_SIZE);
        add(searchButton, cc.xy(4, 1));
    }

    @Override
    public LocalizedButton getSearchButton() {
        return searchButton;
    }

    public CloseButtonTextField getDomainTextField() {
        return domainTextField;
    }

    public DialogButton getScopeTypeButton() {
        return scopeTypeButton;
    }

    /**
     * Places the container in column 5, just after the search button. Each call adds to that same
     * cell.
     */
    public void addCompetitorButtonView(@NotNull Container container) {
        add(container, cc.xy(5, 1));
    }
}
