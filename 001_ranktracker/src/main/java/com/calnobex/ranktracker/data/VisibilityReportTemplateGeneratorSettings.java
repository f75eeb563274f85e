/*
 * Report template settings for the visibility report that add nothing to the base class; the
 * constructor passes title, pages and the user-created flag straight through and may throw
 * TagException.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.dynatags.TagException;
import com.calnobex.commons.localization.stringkey.StringKey;

public class VisibilityReportTemplateGeneratorSettings extends RTNewStyleReportTemplateGeneratorSettings {
    public VisibilityReportTemplateGeneratorSettings(StringKey title, PageDescriptionRO[] pages, boolean userCreated) throws TagException {
        super(title, pages, userCreated);
    }
}
