/*
 * Extends the shared report parameters service with ranktracker-specific parameters, an export
 * service and an alerts conditions mapper.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.AlertsConditionsMapper;
import com.calnobex.commons.application.service.ExportService;
import com.calnobex.commons.application.service.ExportServiceImpl;
import com.calnobex.commons.application.service.ReportApplicationParametersServiceImpl;
import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.ranktracker.modules.scheduler.alerts.RankTrackerAlertsConditionsMapper;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;

public class RankTrackerApplicationParametersServiceImpl extends ReportApplicationParametersServiceImpl implements RankTrackerApplicationParametersService {

    /**
     * Kept alongside the reference passed to super so that the subtype's getExportTemplatesList
     * can be reached without casting.
     */
    private final RankTrackerApplicationParameters parameters;

    public RankTrackerApplicationParametersServiceImpl(RankTrackerApplicationParameters parameters, EventPublisher eventPublisher) {
        super(parameters, eventPublisher);
        this.parameters = parameters;
    }

    public ExportService getExportService() {
        // Each call builds a new ExportServiceImpl from the current templates list, so callers
        // never share one instance.
        return new ExportServiceImpl(parameters.getExportTemplatesList());
    }

    protected AlertsConditionsMapper<?> createAlertConditionsMapper() {
        // Overrides the protected factory so this subclass supplies a
        // RankTrackerAlertsConditionsMapper. A new mapper is returned on each call.
        return new RankTrackerAlertsConditionsMapper();
    }

}
