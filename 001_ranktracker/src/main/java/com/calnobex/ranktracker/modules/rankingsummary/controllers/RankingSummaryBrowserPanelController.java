/*
 * Renders the project's ranking summary as one HTML page in a read-only editor pane. Each refresh
 * builds a new RankingSummarySettings from the project service. It writes a header with the
 * domain, keyword count, last update date, and visibility with its change against the compared
 * check. A table follows with one row per search engine, each followed by one row per visible
 * competitor. exportDataToPDF prints the pane after a licence check.
 */
package com.calnobex.ranktracker.modules.rankingsummary.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.DateFormatGetter;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.modules.rankingsummary.data.RankingSummarySettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import java.awt.BorderLayout;
import java.awt.print.PrinterException;
import java.util.Date;

/**
 * The ranking summary of the project from its RankingSummarySettings: visibility against the
 * compared check, then for each engine in use (and each shown competitor) the keywords in each top,
 * not in the top, and moved up or down.
 */
public class RankingSummaryBrowserPanelController extends PanelController {

    /**
     * The text/html content type makes setText parse the built string as HTML.
     */
    private final JEditorPane summaryPane = new JEditorPane("text/html", "");

    @Override
    protected LocalizedPanel createView() {
        // Read-only, so the user cannot type into the rendered summary.
        summaryPane.setEditable(false);
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new JScrollPane(summaryPane), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void initController() {
    }

    /** Shown again after a rank check of the project: the summary is built anew from the current ranks. */
    @Override
    protected void activated() {
        invalidateData();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void refreshData() throws Exception {
        // The provider is cast to the Rank Tracker project service type, and the SuppressWarnings
        // covers that unchecked generic cast. Building the settings on each refresh makes every
        // count reflect the project at refresh time.
        RankingSummarySettings settings = new RankingSummarySettings(
                ((ProjectServiceProvider<RankTrackerProjectService>) getNotNullProvider(ProjectServiceProvider.class)).getProjectService(), null);
        Date lastUpdateDate = settings.getLastUpdateDate();
        // A missing last update date shows as a dash. For example, visibility 42 with a difference
        // of -3 renders "42% (-3% " followed by the compare type text and ")".
        StringBuilder html = new StringBuilder("<html><body><h3>").append(settings.getProjectDomainUrl().toUnicodeString()).append("</h3><p>")
                .append(new RankTrackerStringKey("summary.keywords").getString()).append(' ').append(settings.getKeywordsCount()).append(", ")
                .append(new RankTrackerStringKey("summary.lastUpdate").getString()).append(' ')
                .append(lastUpdateDate == null ? "-" : DateFormatGetter.DATE_FORMAT.format(lastUpdateDate)).append(", ")
                .append(new RankTrackerStringKey("summary.visibility").getString()).append(' ').append(settings.getVisibility()).append("% (")
                .append(difference(settings.getVisibilityDifference())).append(' ').append(settings.formatCompareType(settings.getCompareAgainst()))
                .append(")</p><table border=1 cellspacing=0 cellpadding=4><tr><th>")
                .append(new RankTrackerStringKey("summary.searchEngine").getString()).append("</th><th>")
                .append(new RankTrackerStringKey("summary.visibility").getString()).append("</th>");
        // The header gets one column per top size from getInTopPositions. The same list drives the
        // cells of every row below, so each row has as many cells as the header has columns.
        for (int top : settings.getInTopPositions()) {
            html.append("<th>").append(new RankTrackerStringKey("summary.top").getString(top)).append("</th>");
        }
        html.append("<th>").append(new RankTrackerStringKey("summary.notInTop").getString()).append("</th><th>")
                .append(new RankTrackerStringKey("summary.movedUp").getString()).append("</th><th>")
                .append(new RankTrackerStringKey("summary.movedDown").getString()).append("</th></tr>");
        // Each engine row is followed by its competitor rows, so a competitor appears once under
        // every engine. With no visible competitors, only engine rows are written.
        for (SearchEngineType searchEngineType : settings.getSearchEngines()) {
            html.append("<tr><td>").append(searchEngineType.getName()).append("</td><td>").append(settings.getVisibility(searchEngineType)).append("%</td>");
            for (int top : settings.getInTopPositions()) {
                html.append("<td>").append(settings.getKeywordsInTop(searchEngineType, top)).append("</td>");
            }
            html.append("<td>").append(settings.getKeywordsNotInTop(searchEngineType)).append("</td><td>")
                    .append(settings.getKeywordsMovedUp(searchEngineType)).append("</td><td>")
                    .append(settings.getKeywordsMovedDown(searchEngineType)).append("</td></tr>");
            // Competitor rows use the competitor's short name and the same columns, with the
            // competitor passed to each count.
            for (ICompetitor competitor : settings.getVisibleCompetitors()) {
                html.append("<tr><td>").append(competitor.getShortName()).append("</td><td>")
                        .append(settings.getVisibility(searchEngineType, competitor)).append("%</td>");
                for (int top : settings.getInTopPositions()) {
                    html.append("<td>").append(settings.getKeywordsInTop(searchEngineType, competitor, top)).append("</td>");
                }
                html.append("<td>").append(settings.getKeywordsNotInTop(searchEngineType, competitor)).append("</td><td>")
                        .append(settings.getKeywordsMovedUp(searchEngineType, competitor)).append("</td><td>")
                        .append(settings.getKeywordsMovedDown(searchEngineType, competitor)).append("</td></tr>");
            }
        }
        summaryPane.setText(html.append("</table></body></html>").toString());
    }

    /**
     * The sign is taken from the value. For example, 0 gives "+0%", 5 gives "+5%" and -3 gives
     * "-3%".
     */
    private static String difference(int difference) {
        return (difference < 0 ? "-" : "+") + Math.abs(difference) + "%";
    }

    /** Prints the summary (a PDF printer of the system saves it as PDF) when the licence allows the operation. */
    public void exportDataToPDF(AbstractLicenseType.Operation operation, StringKey generationOkKey, StringKey generationFailedKey) {
        // Nothing is printed when the licence does not allow the operation.
        if (!LicenseTypeUtils.isAllowed(((ApplicationControllerImpl<?>) getApplicationController())::getLicenseType, operation, this)) {
            return;
        }
        try {
            // JEditorPane.print shows the print dialog and returns false when the user cancels, so
            // no message appears then. A PrinterException shows the failure message instead.
            if (summaryPane.print()) {
                LocalizedOptionPane.showMessageDialog(getContainer(), generationOkKey, JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (PrinterException e) {
            LocalizedOptionPane.showMessageDialog(getContainer(), generationFailedKey, JOptionPane.ERROR_MESSAGE);
        }
    }
}
