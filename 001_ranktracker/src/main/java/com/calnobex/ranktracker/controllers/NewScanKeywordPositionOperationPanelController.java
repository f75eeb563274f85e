/*
 * Scan-position controller that puts a URL check on the project's domain around the inherited scan
 * operation and returns that check's result from cleanup.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.application.modules.io.proxy.util.ExecuteWithCommonOperation;
import com.calnobex.commons.application.tasks.CheckURLValidation;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.ranktracker.data.ImportKeywordsSettings;

public class NewScanKeywordPositionOperationPanelController extends ScanKeywordPositionOperationPanelController
{
    protected boolean cleanup(Operation operation,
                              boolean afterExecute)
    {
        super.cleanup(operation, afterExecute);
        // Requires an ExecuteWithCommonOperation whose main operation is a CheckURLValidation, or
        // these casts throw ClassCastException; the validity flag is read only after the inherited
        // cleanup has run.
        return ((CheckURLValidation) ((ExecuteWithCommonOperation) operation).getMainOperation()).isValideURL();
    }

    protected Operation createOperation(ImportKeywordsSettings[] results, ConnectionSettings settings, ApplicationParametersImpl appSettings)
    {
        Operation parent = super.createOperation(results, settings, appSettings);
        // Only the first entry's project domain is checked, so an empty results array throws here;
        // the inherited operation is passed into the check.
        return new CheckURLValidation(this, settings,
                                      results[0].getProject().getDomain(),
                                      parent);
    }
}
