/*
 * Drives a single toolbar button that adds the ranking keywords target URL to the project's
 * competitors. The target URL is read fresh from the project's ranking keywords suggester settings
 * each time, both when the button fires and when refreshData decides whether it is visible. After
 * a click the controller invalidates its data, and the next refreshData checks visibility again.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedToolBarButton;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.util.AddCompetitorCellButtonActionListener;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;

import javax.swing.JTable;

/** Button beside the search button adding the searched site to the project's competitors (when it isn't one yet). */
public class RankingKeywordsCompetitorPanelController extends PanelController {
    private final LocalizedToolBarButton button = new LocalizedToolBarButton(new RankTrackerStringKey("keywordResearch.rankingKeywords.addCompetitorButton"));

    @Override
    protected LocalizedPanel createView() {
        // Reuses the table-cell add-competitor listener outside a table: the override ignores
        // table, row and column and returns the settings' target URL.
        AddCompetitorCellButtonActionListener<Object> listener = new AddCompetitorCellButtonActionListener<>(this) {
            @Override
            protected UnicodeURL getCompetitorUrl(JTable table, int editingRow, int editingColumn) {
                return getTargetUrl();
            }
        };
        button.addActionListener(e -> {
            // The null table and zero row and column are never read, because the overridden
            // getCompetitorUrl ignores them.
            listener.actionPerformed(e, null, 0, 0);
            invalidateData();
        });
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(button);
        return view;
    }

    @Override
    protected void refreshData() {
        UnicodeURL target = getTargetUrl();
        RankTrackerProject project = (RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        // Visible only when a target exists, its domain differs from the project's own, and no
        // listed competitor shares it. For example, a target on the project's domain hides the
        // button, while a new domain that is not in the list shows it.
        button.setVisible(target != null && !UnicodeURLUtil.isSameDomain(target, project.getDomain())
                && project.getCompetitorsList().stream().noneMatch(competitor -> UnicodeURLUtil.isSameDomain(target, competitor.getURL())));
    }

    private UnicodeURL getTargetUrl() {
        // Both casts assume the provider serves a rank tracker project service.
        RankTrackerProjectService service = (RankTrackerProjectService) ((ProjectServiceProvider<?>) getNotNullProvider(ProjectServiceProvider.class)).getProjectService();
        return service.getKeywordResearchSettingsService().getRankingKeywordsSuggesterSettingsService().getRankingKeywordsSuggesterSettings().getTargetUrl();
    }
}
