package com.calnobex.ranktracker.modules.rankingsummary.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPosition;
import com.calnobex.ranktracker.data.KeywordPositionsList;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.awt.print.PrinterException;

/**
 * The ranking summary of the project: for each engine in use, how many keywords rank in each top
 * and how many moved up or down against the compared check.
 */
public class RankingSummaryBrowserPanelController extends PanelController {

    private static final int[] TOPS = {1, 3, 10, 30, 100};

    private final JEditorPane summaryPane = new JEditorPane("text/html", "");

    @Override
    protected LocalizedPanel createView() {
        summaryPane.setEditable(false);
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new JScrollPane(summaryPane), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        RankTrackerProject project = (RankTrackerProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
        CompareAgainst compareAgainst = project.getKeywords().getCompareAgainst();
        StringBuilder html = new StringBuilder("<html><body><table border=1 cellspacing=0 cellpadding=4><tr><th>")
                .append(new RankTrackerStringKey("summary.searchEngine").getString()).append("</th>");
        for (int top : TOPS) {
            html.append("<th>").append(new RankTrackerStringKey("summary.top").getString(top)).append("</th>");
        }
        html.append("<th>").append(new RankTrackerStringKey("summary.notInTop").getString()).append("</th><th>")
                .append(new RankTrackerStringKey("summary.movedUp").getString()).append("</th><th>")
                .append(new RankTrackerStringKey("summary.movedDown").getString()).append("</th></tr>");
        for (SearchEngineType searchEngineType : project.getUseSearchEngineList()) {
            int[] counts = new int[TOPS.length + 3];
            for (Keyword keyword : project.getKeywords().getKeywordsList()) {
                KeywordPositionsList positions = keyword.getKeywordPositionsList(searchEngineType);
                KeywordPosition position = positions == null ? null : positions.getPosition();
                if (position == null) {
                    continue;
                }
                for (int j = 0; j < TOPS.length; j++) {
                    counts[j] += position.getPosition() <= TOPS[j] ? 1 : 0;
                }
                counts[TOPS.length] += position.getPosition() > TOPS[TOPS.length - 1] ? 1 : 0;
                counts[TOPS.length + 1] += positions.getMovedUpOrDown(compareAgainst, true) ? 1 : 0;
                counts[TOPS.length + 2] += positions.getMovedUpOrDown(compareAgainst, false) ? 1 : 0;
            }
            html.append("<tr><td>").append(searchEngineType.getName()).append("</td>");
            for (int count : counts) {
                html.append("<td align=right>").append(count).append("</td>");
            }
            html.append("</tr>");
        }
        summaryPane.setText(html.append("</table></body></html>").toString());
    }

    /** Prints the summary (a PDF printer of the system saves it as PDF) when the licence allows the operation. */
    public void exportDataToPDF(AbstractLicenseType.Operation operation, StringKey generationOkKey, StringKey generationFailedKey) {
        if (!LicenseTypeUtils.isAllowed(((ApplicationControllerImpl<?>) getApplicationController())::getLicenseType, operation, this)) {
            return;
        }
        try {
            if (summaryPane.print()) {
                LocalizedOptionPane.showMessageDialog(getContainer(), generationOkKey, JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (PrinterException e) {
            LocalizedOptionPane.showMessageDialog(getContainer(), generationFailedKey, JOptionPane.ERROR_MESSAGE);
        }
    }
}
