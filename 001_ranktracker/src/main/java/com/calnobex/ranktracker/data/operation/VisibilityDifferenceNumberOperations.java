/*
 * Number operations for VisibilityDifference values, differing from the generic base only in the
 * editor component they supply.
 */
package com.calnobex.ranktracker.data.operation;

import com.calnobex.commons.application.data.operations.NumberOperations;
import com.calnobex.commons.application.data.operations.operation.gui.IntegerValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.NumberValueFieldEditComponent;
import com.calnobex.ranktracker.data.util.VisibilityDifference;

public class VisibilityDifferenceNumberOperations extends NumberOperations<VisibilityDifference> {
    /**
     * Each call creates a new integer field editor, so these values are edited through an integer
     * field.
     */
    @Override
    protected NumberValueFieldEditComponent getEditNumberComponent() {
        return new IntegerValueFieldEditComponent();
    }
}
