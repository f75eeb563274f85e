/*
 * Extends the shared application parameters service with access to an export service.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.application.service.ExportService;

/**
 * Services over the Rank Tracker application parameters.
 */
public interface RankTrackerApplicationParametersService extends ApplicationParametersService {
    ExportService getExportService();
}
