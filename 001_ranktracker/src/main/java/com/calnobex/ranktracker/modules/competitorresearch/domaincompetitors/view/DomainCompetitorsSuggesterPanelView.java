/*
 * Builds the domain competitors search bar: a domain text field, a scope type button and a green
 * search button, all on one row. The isPreview flag switches between two sizings. Preview mode
 * drops the outer border, makes the field and scope button 40 high instead of 32, and uses the
 * preview search button size. The view only creates the widgets and exposes them through getters,
 * so callers attach all behaviour.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view;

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

public class DomainCompetitorsSuggesterPanelView extends CompetitorResearchSuggesterPanelView {
    private LocalizedButton searchButton;
    private CloseButtonTextField domainTextField;
    private DialogButton scopeTypeButton;

    public DomainCompetitorsSuggesterPanelView(boolean isPreview) {
        // Of the five columns passed up, the controls go in 1, 2 and 4. Column 3 (5dlu) stays
        // empty as a gap before the search button, and the last column holds no control.
        super("f:p, f:p, 5dlu, f:p, 0:g", "f:p");

        if (!isPreview) {
            setBorder(BorderFactory_SC.emptyBorder_SC(0, 15, 15, 15));
        }

        domainTextField = new CloseButtonTextField(new RankTrackerStringKey("competitorResearch.domainCompetitors.domain.textField.placeholder"), StringKey.NULL_STRING_KEY).setRightPainted(false);
        UiUtil.setAllSizes(domainTextField, ScalingUtil.dimension_SC(345, isPreview ? 40 : 32));
        add(domainTextField, cc.xy(1, 1));

        scopeTypeButton = new DialogButton();
        UiUtil.setAllSizes(scopeTypeButton, ScalingUtil.dimension_SC(235, isPreview ? 40 : 32));
        add(scopeTypeButton, cc.xy(2, 1));

        searchButton = new LocalizedGreenButton(CompetitorResearchViewSettings.SEARCH_BUTTON_KEY);
        UiUtil.setAllSizes(searchButton, isPreview ? CompetitorResearchViewSettings.SEARCH_BUTTON_PREVIEW_SIZE : CompetitorResearchViewSettings.SEARCH_BUTTON_MAIN_SIZE);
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
}
