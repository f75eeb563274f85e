/*
 * Report template generator settings for the keyword research report, passing null, no page
 * descriptions and false as user-created.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;

public class KeywordResearchReportTemplateGeneratorSettings extends RTNewStyleReportTemplateGeneratorSettings {
    public KeywordResearchReportTemplateGeneratorSettings() throws TagException {
        super(null, new PageDescriptionRO[0], false);
    }
}
