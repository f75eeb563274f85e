/*
 * Report template generator settings for the competitors' ranking report, passing null, no page
 * descriptions and a fixed false user-created flag.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;

public class KeywordRankingCompetitorsReportTemplateGeneratorSettings extends RTNewStyleReportTemplateGeneratorSettings {
    public KeywordRankingCompetitorsReportTemplateGeneratorSettings() throws TagException {
        super(null, new PageDescriptionRO[0], false);
    }
}
