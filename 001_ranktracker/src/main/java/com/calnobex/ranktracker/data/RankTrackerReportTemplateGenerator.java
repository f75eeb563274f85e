/*
 * Writes a report template as HTML into a TabbedStringBuffer by overriding two hooks of
 * ReportTemplateGenerator. The header becomes an h1 holding the settings' title, and each included
 * page becomes a named anchor followed by a heading with the page's name.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator;
import com.calnobex.commons.util.TabbedStringBuffer;

/**
 * Builds the template of a report with RTNewStyleReportTemplateGeneratorSettings: the title, then
 * a heading with an anchor for each selected page.
 */
public class RankTrackerReportTemplateGenerator extends ReportTemplateGenerator {
    private final RTNewStyleReportTemplateGeneratorSettings settings;

    public RankTrackerReportTemplateGenerator(RTNewStyleReportTemplateGeneratorSettings settings) {
        super(settings, "");
        this.settings = settings;
    }

    @Override
    protected void getHeaderText(TabbedStringBuffer buffer) {
        // With no title, no header line is written at all.
        if (settings.getTitle() != null) {
            buffer.indent("<h1>" + settings.getTitle().getString() + "</h1>");
        }
    }

    @Override
    protected void includePage(TabbedStringBuffer buffer, PageSettings page) {
        // The anchor is written before the heading, so a link to the page's anchor lands on its
        // heading.
        buffer.indent("<a name=\"" + internalLabel(page.getPageDescription().getPageAnchor(), "") + "\"></a>");
        insertHeading(buffer, page.getPageDescription().getName());
    }
}
