/*
 * Supplies enum operations for AnalyzerMethodType values by handing the
 * AnalyzerMethodTypeType.TYPE descriptor to the generic enum operations base class.
 */
package com.calnobex.ranktracker.data.operation;

import com.calnobex.commons.application.data.operations.EnumOperations;
import com.calnobex.ranktracker.data.types.AnalyzerMethodTypeType;
import com.calnobex.ranktracker.data.util.AnalyzerMethodType;

public class AnalyzerMethodTypeOperations extends EnumOperations<AnalyzerMethodType> {
    public AnalyzerMethodTypeOperations() {
        super(AnalyzerMethodTypeType.TYPE);
    }
}
