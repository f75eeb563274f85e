/*
 * Defines numeric filter operations over IPosition values: equals, less, more and not equals, each
 * comparing the values returned by getPosition. Each operation pairs with an integer editor from
 * getEditNumberComponent. getAvailableOperations lists all four for the framework, which calls
 * accept once per row. A null operand passes every row, and a null row fails every operation
 * except not equals.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.operation.EqualsOperation;
import com.calnobex.commons.application.data.operations.operation.LessOperation;
import com.calnobex.commons.application.data.operations.operation.MoreOperation;
import com.calnobex.commons.application.data.operations.operation.NotEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.gui.IntegerValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.api.IPosition;

import java.util.Arrays;
import java.util.List;

public class PositionOperations extends Operations<IPosition> {
    public final Operation<IPosition> EQUALS_OPERATION = new EqualsOperation<IPosition>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return getEditNumberComponent();
        }

        protected boolean accept(ElementalType<IPosition> positionElementalType, IPosition position, IPosition etalon) {
            // No operand means no filter value was entered, so the row passes.
            if (etalon == null) {
                return true;
            }
            // A row without a position cannot match a concrete operand.
            if (position == null) {
                return false;
            }
            return Util.equals(position.getPosition(), etalon.getPosition());
        }

    };

    public final Operation<IPosition> LESS_OPERATION = new LessOperation<IPosition>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return getEditNumberComponent();
        }

        @Override
        protected boolean accept(IPosition position, IPosition etalon) {
            if (etalon == null) {
                return true;
            }
            if (position == null) {
                return false;
            }
            // Strict less-than on the unwrapped values: with operand 5, a row at 3 passes and rows
            // at 5 or 8 do not.
            return Util.compare(position.getPosition(), etalon.getPosition()) < 0;
        }
    };

    public final Operation<IPosition> MORE_OPERATION = new MoreOperation<IPosition>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return getEditNumberComponent();
        }

        @Override
        protected boolean accept(IPosition position, IPosition etalon) {
            if (etalon == null) {
                return true;
            }
            if (position == null) {
                return false;
            }
            // Strict greater-than: operand 5 keeps a row at 8 and rejects a row at 5.
            return Util.compare(position.getPosition(), etalon.getPosition()) > 0;
        }
    };

    public final Operation<IPosition> NOT_EQUALS_OPERATION = new NotEqualsOperation<IPosition>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return getEditNumberComponent();
        }

        protected boolean accept(ElementalType<IPosition> positionElementalType, IPosition position, IPosition etalon) {
            if (etalon == null) {
                return true;
            }
            // A null row is kept here, the opposite of EQUALS_OPERATION, so once an operand is set
            // each row satisfies exactly one of the two.
            if (position == null) {
                return true;
            }
            return !Util.equals(position.getPosition(), etalon.getPosition());
        }
    };

    /**
     * Returns a fresh editor on each call, so no component is shared between operations.
     */
    public ValueFieldEditComponent getEditNumberComponent() {
        return new IntegerValueFieldEditComponent();
    }

    @Override
    public List<Operation<IPosition>> getAvailableOperations() {
        // Only these four are offered, in this order; a new operation field must also be added
        // here to become available.
        return Arrays.asList(EQUALS_OPERATION, LESS_OPERATION, MORE_OPERATION, NOT_EQUALS_OPERATION);
    }

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }
}
