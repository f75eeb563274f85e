/*
 * Adapts the shared report templates panel to this application by supplying its blank template and
 * the wizard used to add templates. addEmptyBlank gets a name from getReportName, using the
 * template list and a string key, then has DefaultReportTemplates add an empty template under that
 * name. getAddDialogController returns the wizard dialog controller class, not an instance, for
 * the add action.
 */
package com.calnobex.ranktracker.controllers.props;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.modules.report.controllers.ReportTemplatesPanelController;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.ranktracker.controllers.template.RankTrackerAddReportTemplateWizardDialogController;
import com.calnobex.ranktracker.data.DefaultReportTemplates;

public class RankTrackerReportTemplatesPanelController extends ReportTemplatesPanelController {
    /**
     * String key for the blank template's name, set once by the static initializer.
     */
    private static final String emptyTemplateName;

    // Decodes the obfuscated string constant
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length == 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 26;
                            break;
                        case 1:
                            key = 33;
                            break;
                        case 2:
                            key = 58;
                            break;
                        case 3:
                            key = 52;
                            break;
                        default:
                            key = 126;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                emptyTemplateName = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    @Override
    protected void addEmptyBlank(ReportTemplatesList list) throws TagException {
        // The list is passed to both calls, and getReportName's result names the new template. A
        // TagException from either call propagates to the caller.
        DefaultReportTemplates.addEmptyReportTemplate(list, getReportName(list, new ReportsCommonsStringKey(emptyTemplateName)));
    }

    @Override
    protected Class<? extends ApplicationWizardDialogController> getAddDialogController() {
        // The cast through raw Class is unchecked; callers receive the class object and must
        // create any instance themselves.
        return (Class<? extends ApplicationWizardDialogController>) (Class) RankTrackerAddReportTemplateWizardDialogController.class;
    }
}
