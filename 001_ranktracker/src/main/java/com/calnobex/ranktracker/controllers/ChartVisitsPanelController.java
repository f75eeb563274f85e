/*
 * Controls the visits chart's series check boxes: it exposes the view's total, organic and keyword
 * visit boxes, and on each refresh colors the view from the current project and shows the organic
 * option only for keywords that have organic visit data. The project and the keyword come from
 * separate providers and are handled independently, so either may be absent without affecting the
 * other.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.providers.KeywordInfoProvider;
import com.calnobex.ranktracker.views.ChartVisitsPanelView;

import java.util.Set;

public class ChartVisitsPanelController extends PanelController {

    private ChartVisitsPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new ChartVisitsPanelView();
        return view;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        ProjectInfoProvider projectProvider = getProvider(ProjectInfoProvider.class);
        RankTrackerProject project = (RankTrackerProject) projectProvider.getProject();

        // With no project loaded the previous color stays in place.
        if (project != null) {
            view.setColor(project.getProjectColor());
        }


        KeywordInfoProvider keywordProvider = getProvider(KeywordInfoProvider.class);
        Keyword keyword = keywordProvider.getKeyword();

        // Example: a keyword whose organic visits map has no keys hides the organic option, one
        // with two keys shows it; with no keyword selected the visibility stays as it was.
        if(keyword != null) {
            Set organicVisits = keyword.getKeywordVisits().getKeywordOrganicVisitsMap().keySet();

            view.setOrganicVisible(organicVisits.size() > 0);
        }
    }

    public LocalizedCheckBox getTotalVisitsCheckBox() {
        return view.getTotalVisitsCheckBox();
    }

    public LocalizedCheckBox getOrganicCheckBox() {
        return view.getOrganicVisitsCheckBox();
    }

    public LocalizedCheckBox getKeywordCheckBox() {
        return view.getKeywordVisitsCheckBox();
    }
}
