/*
 * Statistic type for keyword data-group updates, combining UpdateKEIOperationStatistic and
 * OperationStatistic with no members of its own.
 */
package com.calnobex.ranktracker.modules.datagroup.data;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.ranktracker.util.UpdateKEIOperationStatistic;

public interface KeywordsUpdateDataGroupsOperationStatistic extends UpdateKEIOperationStatistic, OperationStatistic {
}
