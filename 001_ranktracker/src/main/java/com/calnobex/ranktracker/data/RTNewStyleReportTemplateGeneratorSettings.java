package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * Settings of a report made by RankTrackerReportTemplateGenerator: a title and the pages it
 * shows. The flag tells a template the user creates from a default one.
 */
public class RTNewStyleReportTemplateGeneratorSettings extends ReportTemplateGeneratorSettings {
    private final StringKey title;

    public RTNewStyleReportTemplateGeneratorSettings(StringKey title, PageDescriptionRO[] pages, boolean userCreated) throws TagException {
        super(pages);
        this.title = title;
    }

    public StringKey getTitle() {
        return title;
    }
}
