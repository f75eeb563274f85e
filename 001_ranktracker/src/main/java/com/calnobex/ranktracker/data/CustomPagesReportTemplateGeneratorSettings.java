/*
 * Report template settings for custom pages. The title, page descriptions and userCreated flag go
 * unchanged to the parent, which may throw TagException.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.localization.stringkey.StringKey;

public class CustomPagesReportTemplateGeneratorSettings extends RTNewStyleReportTemplateGeneratorSettings {
    public CustomPagesReportTemplateGeneratorSettings(StringKey title, PageDescriptionRO[] pages, boolean userCreated) throws TagException {
        super(title, pages, userCreated);
    }
}
