/*
 * Operation statistic that also reports total and completed keyword counts.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

public interface UpdateKEIOperationStatistic extends OperationStatistic {
    int getTotalKeywords();

    int getCompleteKeywords();
}
