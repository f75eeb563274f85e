/*
 * Report settings with no title, an empty page array and the user-created flag off, and with no
 * state of its own.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;

public class KeywordTrafficReportTemplateGeneratorSettings extends RTNewStyleReportTemplateGeneratorSettings {
    public KeywordTrafficReportTemplateGeneratorSettings() throws TagException {
        super(null, new PageDescriptionRO[0], false);
    }
}
