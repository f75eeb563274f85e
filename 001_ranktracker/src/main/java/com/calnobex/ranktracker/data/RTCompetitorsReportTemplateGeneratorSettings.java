package com.calnobex.ranktracker.data;

/**
 * Settings of the competitors report, which has the competitor summary page only.
 */
public class RTCompetitorsReportTemplateGeneratorSettings extends RTReportTemplateGeneratorSettings {
    public static final int ANCHOR_COMP_SUMMARY = 10;

    public RTCompetitorsReportTemplateGeneratorSettings() {
        super(new PageDescriptionRO(null, ANCHOR_COMP_SUMMARY, null, true, true));
    }
}
