/*
 * Report template generator settings for the keyword ranking and visibility report, built with
 * null, no page descriptions and the caller's user-created flag.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;

public class KeywordRankingAndVisibilityReportTemplateGeneratorSettings extends RTNewStyleReportTemplateGeneratorSettings {
    public KeywordRankingAndVisibilityReportTemplateGeneratorSettings(boolean userCreated) throws TagException {
        super(null, new PageDescriptionRO[0], userCreated);
    }
}
