/*
 * Compares suggested-keyword positions numerically, reading the inner number through
 * getPosition().getPosition() on both the row value and the typed comparison value. Four
 * operations are offered, equals, less, more and not equals, each with an integer editor. In every
 * one a null comparison value accepts everything, so an empty filter hides nothing; a null row
 * value fails equals, less and more but passes not equals.
 */
package com.calnobex.ranktracker.data.operation;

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
import com.calnobex.ranktracker.data.PositionWrapper;

import java.util.Arrays;
import java.util.List;

public class SuggestedKeywordPositionOperations extends Operations<PositionWrapper> {

    public SuggestedKeywordPositionOperations() {
    }

    /**
     * Public, and returns a new IntegerValueFieldEditComponent per call; each operation below
     * routes its editor through it.
     */
    public ValueFieldEditComponent getEditNumberComponent() {
        return new IntegerValueFieldEditComponent();
    }

    public final Operation<PositionWrapper> EQUALS_OPERATION = new EqualsOperation<>() {
        public ValueFieldEditComponent getEditComponent() {
            return SuggestedKeywordPositionOperations.this.getEditNumberComponent();
        }

        @Override
        protected boolean accept(ElementalType<PositionWrapper> pElementalType, PositionWrapper value, PositionWrapper objectEtalonValue) {
            if (objectEtalonValue == null) {
                return true;
            }
            if (value == null) {
                return false;
            }
            // Expects getPosition() to be non-null on both wrappers; only the inner numbers are
            // compared, through Util.equals.
            return Util.equals(value.getPosition().getPosition(), objectEtalonValue.getPosition().getPosition());
        }
    };

    public final Operation<PositionWrapper> LESS_OPERATION = new LessOperation<>() {
        public ValueFieldEditComponent getEditComponent() {
            return SuggestedKeywordPositionOperations.this.getEditNumberComponent();
        }

        @Override
        protected boolean accept(PositionWrapper value, PositionWrapper objectEtalonValue) {
            if (objectEtalonValue == null) {
                return true;
            }
            if (value == null) {
                return false;
            }
            // For example, row position 3 against comparison 10 gives a negative Util.compare, so
            // the row passes; 10 against 10 does not.
            return Util.compare(value.getPosition().getPosition(), objectEtalonValue.getPosition().getPosition()) < 0;
        }
    };

    public final Operation<PositionWrapper> MORE_OPERATION = new MoreOperation<>() {
        public ValueFieldEditComponent getEditComponent() {
            return SuggestedKeywordPositionOperations.this.getEditNumberComponent();
        }

        @Override
        protected boolean accept(PositionWrapper value, PositionWrapper objectEtalonValue) {
            if (objectEtalonValue == null) {
                return true;
            }
            if (value == null) {
                return false;
            }
            // Mirror of the less test: row position 12 against comparison 10 passes, while 10
            // against 10 fails, so the bound itself is excluded.
            return Util.compare(value.getPosition().getPosition(), objectEtalonValue.getPosition().getPosition()) > 0;
        }
    };

    public final Operation<PositionWrapper> NOT_EQUALS_OPERATION = new NotEqualsOperation<>() {
        public ValueFieldEditComponent getEditComponent() {
            return SuggestedKeywordPositionOperations.this.getEditNumberComponent();
        }

        @Override
        protected boolean accept(ElementalType<PositionWrapper> pElementalType, PositionWrapper value, PositionWrapper objectEtalonValue) {
            if (objectEtalonValue == null) {
                return true;
            }
            if (value == null) {
                // A missing row value counts as different from any comparison, the reverse of the
                // equals filter, so the two stay complementary for rows with no position wrapper.
                return true;
            }
            return !Util.equals(value.getPosition().getPosition(), objectEtalonValue.getPosition().getPosition());
        }
    };

    /**
     * Returns the four numeric filters; Arrays.asList makes the list fixed-size.
     */
    public List<Operation<PositionWrapper>> getAvailableOperations() {
        return Arrays.asList(this.EQUALS_OPERATION,
                this.LESS_OPERATION,
                this.MORE_OPERATION,
                this.NOT_EQUALS_OPERATION);
    }

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }
}
