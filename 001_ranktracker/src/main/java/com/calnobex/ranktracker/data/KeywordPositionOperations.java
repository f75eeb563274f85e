/*
 * Defines the filter operations a user can apply to a keyword's ranking position. Each operation
 * is an anonymous Operation subclass held in a public final field. The four comparison operations
 * take a typed operand and pair it with the integer editor from getEditNumberComponent. The two
 * top-membership operations ignore their operand and use a stub editor. getAvailableOperations
 * hands all six to the framework, which calls each one's accept with a row's
 * KeywordPositionWrapper; a null operand makes every comparison pass, so an empty filter value
 * hides no rows.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.operation.EqualsOperation;
import com.calnobex.commons.application.data.operations.operation.LessOperation;
import com.calnobex.commons.application.data.operations.operation.MoreOperation;
import com.calnobex.commons.application.data.operations.operation.NotEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.gui.IntegerValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.StubValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.Util;
import com.calnobex.ranktracker.data.api.IKeywordPosition;
import com.calnobex.ranktracker.data.util.KeywordPositionWrapper;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Arrays;
import java.util.List;

public class KeywordPositionOperations extends Operations<KeywordPositionWrapper> {
    /**
     * Matches when the unwrapped positions of row and operand are equal by Util.equals; for
     * example, operand 3 keeps a row at 3 and drops a row at 4.
     */
    public final Operation<KeywordPositionWrapper> EQUALS_OPERATION = new EqualsOperation<KeywordPositionWrapper>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return getEditNumberComponent();
        }

        protected boolean accept(ElementalType<KeywordPositionWrapper> positionWrapperElementalType, KeywordPositionWrapper position, KeywordPositionWrapper etalon) {
            // A missing operand means no filter value was entered, so every row passes.
            if (etalon == null) {
                return true;
            }
            // Checked after the operand, so a row without a position is rejected only when there
            // is a concrete value to compare it with.
            if (position == null) {
                return false;
            }
            return Util.equals(position.getPosition(), etalon.getPosition());
        }

    };

    /**
     * Keeps rows that compare below the operand; like the other comparisons it returns true for a
     * null operand and false for a null row.
     */
    public final Operation<KeywordPositionWrapper> LESS_OPERATION = new LessOperation<KeywordPositionWrapper>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return getEditNumberComponent();
        }

        @Override
        protected boolean accept(KeywordPositionWrapper position, KeywordPositionWrapper etalon) {
            if (etalon == null) {
                return true;
            }
            if (position == null) {
                return false;
            }
            return Util.compare(position, etalon) < 0;
        }
    };

    public final Operation<KeywordPositionWrapper> MORE_OPERATION = new MoreOperation<KeywordPositionWrapper>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return getEditNumberComponent();
        }

        @Override
        protected boolean accept(KeywordPositionWrapper position, KeywordPositionWrapper etalon) {
            if (etalon == null) {
                return true;
            }
            if (position == null) {
                return false;
            }
            // Compares the unwrapped positions strictly, so an operand of 10 keeps a row at 12 and
            // rejects rows at 10 or 5.
            return Util.compare(position.getPosition(), etalon.getPosition()) > 0;
        }
    };

    public final Operation<KeywordPositionWrapper> NOT_EQUALS_OPERATION = new NotEqualsOperation<KeywordPositionWrapper>() {
        @Override
        public ValueFieldEditComponent getEditComponent() {
            return getEditNumberComponent();
        }

        protected boolean accept(ElementalType<KeywordPositionWrapper> positionWrapperElementalType, KeywordPositionWrapper position, KeywordPositionWrapper etalon) {
            if (etalon == null) {
                return true;
            }
            // Unlike the other comparisons, a null row passes: with operand 3, both a row at 5 and
            // a row with no position are kept. With a null operand, both this and EQUALS_OPERATION
            // accept, so the two are complements only when an operand is set.
            if (position == null) {
                return true;
            }
            return !Util.equals(position.getPosition(), etalon.getPosition());
        }
    };

    public final Operation<KeywordPositionWrapper> IN_TOP_OPERATION = new Operation<KeywordPositionWrapper>("inTop", new RankTrackerStringKey("operation.keywordPosition.inTop")) {
        // The operand string is never read, which is why getEditComponent offers a stub rather
        // than a value field.
        public boolean accept(ElementalType<KeywordPositionWrapper> positionWrapperElementalType, KeywordPositionWrapper position, String etalonString) {
            // A row with no wrapper counts as not in the top.
            if (position == null) {
                return false;
            }
            return !IKeywordPosition.isPositionNotFound(position.getPosition());
        }

        @Override
        public ValueFieldEditComponent getEditComponent() {
            return new StubValueFieldEditComponent();
        }
    };

    public final Operation<KeywordPositionWrapper> NOT_IN_TOP_OPERATION = new Operation<KeywordPositionWrapper>("notInTop", new RankTrackerStringKey("operation.keywordPosition.notInTop")) {
        public boolean accept(ElementalType<KeywordPositionWrapper> positionWrapperElementalType, KeywordPositionWrapper position, String etalonString) {
            // This operation mirrors IN_TOP_OPERATION, including the null row, which returns true
            // here and false there. As a result, every row matches exactly one of the two.
            if (position == null) {
                return true;
            }
            return IKeywordPosition.isPositionNotFound(position.getPosition());
        }

        @Override
        public ValueFieldEditComponent getEditComponent() {
            return new StubValueFieldEditComponent();
        }
    };

    /**
     * Builds a new integer editor on each call, so the four comparison operations never share one
     * component instance.
     */
    public ValueFieldEditComponent getEditNumberComponent() {
        return new IntegerValueFieldEditComponent();
    }

    @Override
    public List<Operation<KeywordPositionWrapper>> getAvailableOperations() {
        // Arrays.asList builds a fixed-size list anew on each call, in this order. A new operation
        // field stays unavailable until it is listed here.
        return Arrays.asList(EQUALS_OPERATION, LESS_OPERATION, MORE_OPERATION, NOT_EQUALS_OPERATION, IN_TOP_OPERATION, NOT_IN_TOP_OPERATION);
    }

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }
}
