/*
 * Dialog controller of the report template wizard, which starts the wizard at the type-selection
 * page. As the settings info provider, it holds the settings object that the type page sets and
 * the later pages read. The generator is built from whatever settings it holds at the moment of
 * the call.
 */
package com.calnobex.ranktracker.controllers.template;

import com.calnobex.commons.application.modules.report.controllers.template.AddReportTemplateWizardDialogController;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator;
import com.calnobex.ranktracker.data.RTNewStyleReportTemplateGeneratorSettings;
import com.calnobex.ranktracker.data.RankTrackerReportTemplateGenerator;

public class RankTrackerAddReportTemplateWizardDialogController extends AddReportTemplateWizardDialogController implements ReportTemplateGeneratorSettingsInfoProvider {
    /**
     * Null until the type page's collectData stores a value; each later call replaces it rather
     * than merging.
     */
    private RTNewStyleReportTemplateGeneratorSettings settings;

    public RankTrackerAddReportTemplateWizardDialogController() {
        super(RTAddReportTemplateSelectTypeWizardPanelController.class);
    }

    public ReportTemplateGeneratorSettings getReportTemplateGeneratorSettings() {
        return this.settings;
    }

    public ReportTemplateGenerator createReportTemplateGenerator() {
        // Each call wraps the current settings in a new generator, so it reflects the page
        // selections made through the checkboxes.
        return new RankTrackerReportTemplateGenerator(this.settings);
    }

    public void setReportTemplateGeneratorSettings(final RTNewStyleReportTemplateGeneratorSettings settings) {
        this.settings = settings;
    }

    /**
     * Overridden with an empty body, so a data refresh on the dialog itself reloads nothing.
     */
    @Override
    protected void refreshData() throws Exception {

    }
}
