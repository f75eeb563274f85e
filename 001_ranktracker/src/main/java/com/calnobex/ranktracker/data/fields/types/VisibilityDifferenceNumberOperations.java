/*
 * Numeric operations on VisibilityDifference values whose edit step uses an integer editor, which
 * matches the whole-number percent that VisibilityDifferenceNumberType parses from text.
 */
package com.calnobex.ranktracker.data.fields.types;

import com.calnobex.commons.application.data.operations.NumberOperations;
import com.calnobex.commons.application.data.operations.operation.gui.IntegerValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.NumberValueFieldEditComponent;
import com.calnobex.ranktracker.data.VisibilityDifference;

public class VisibilityDifferenceNumberOperations extends NumberOperations<VisibilityDifference> {
	@Override
	protected NumberValueFieldEditComponent getEditNumberComponent() {
		return new IntegerValueFieldEditComponent();
	}
}
