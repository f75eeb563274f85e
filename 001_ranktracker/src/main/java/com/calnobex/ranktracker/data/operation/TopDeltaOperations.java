/*
 * Defines the filter operations that can be applied to a TopDelta value and exposes them as one
 * ordered list. Each operation is an anonymous subclass of one of two abstract bases.
 * DeltaOperation parses the user's text as an int and compares the delta with it. TopOperation
 * ignores that text and tests the delta against one fixed sentinel value. Both bases reject a null
 * value before calling the subclass's accept, so the concrete checks can assume a non-null
 * TopDelta.
 */
package com.calnobex.ranktracker.data.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.operation.gui.IntegerValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.StubValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.data.util.TopDelta;

import java.util.Arrays;
import java.util.List;

public class TopDeltaOperations extends Operations<TopDelta> {


    /**
     * Operations are instance fields, so every TopDeltaOperations object builds its own set. The
     * equality test compares the raw int without checking isRanked, so it can also match the
     * sentinel values that the top operations test for.
     */
    private final Operation<TopDelta> EQUALS_OPERATION = new DeltaOperation("delta.equals", new CommonsStringKey("operation.deltaEquals")) {
        @Override
        protected boolean accept(TopDelta topDeltaValue, int intEtalonValue) {
            return topDeltaValue.getValue() == intEtalonValue;
        }
    };

    private final Operation<TopDelta> LESS_OPERATION = new DeltaOperation("delta.less", new CommonsStringKey("operation.deltaLess")) {
        @Override
        protected boolean accept(TopDelta topDeltaValue, int intEtalonValue) {
            int value = topDeltaValue.getValue();
            // Unlike equals, the ordering tests require a ranked delta, so an unranked value never
            // passes even when its raw int would compare. For etalon 5, a ranked delta of 3 passes
            // and an unranked delta of 3 fails.
            return topDeltaValue.isRanked() && value < intEtalonValue;
        }
    };

    private final Operation<TopDelta> MORE_OPERATION = new DeltaOperation("delta.more", new CommonsStringKey("operation.deltaMore")) {
        @Override
        protected boolean accept(TopDelta topDeltaValue, int intEtalonValue) {
            int value = topDeltaValue.getValue();
            return topDeltaValue.isRanked() && value > intEtalonValue;
        }
    };

    private final Operation<TopDelta> NOT_EQUALS_OPERATION = new DeltaOperation("delta.notEquals", new CommonsStringKey("operation.deltaNotEquals")) {
        @Override
        protected boolean accept(TopDelta topDeltaValue, int intEtalonValue) {
            return topDeltaValue.getValue() != intEtalonValue;
        }
    };

    /**
     * Each top operation matches one exact value: Integer.MAX_VALUE here, -(Integer.MAX_VALUE - 1)
     * for dropped and -Integer.MAX_VALUE for not ranked.
     */
    private final Operation<TopDelta> ENTERED_OPERATION = new TopOperation("top.entered", new CommonsStringKey("operation.topEntered")) {
        @Override
        protected boolean accept(TopDelta topDeltaValue) {
            return topDeltaValue.getValue() == Integer.MAX_VALUE;
        }
    };

    private final Operation<TopDelta> DROPPED_OPERATION = new TopOperation("top.dropped", new CommonsStringKey("operation.topDropped")) {
        @Override
        protected boolean accept(TopDelta topDeltaValue) {
            return topDeltaValue.getValue() == -(Integer.MAX_VALUE-1);
        }
    };

    private final Operation<TopDelta> NOT_RANKED_OPERATION = new TopOperation("top.notRanked", new CommonsStringKey("operation.topNotRanked")) {
        @Override
        protected boolean accept(TopDelta topDeltaValue) {
            return topDeltaValue.getValue() == -Integer.MAX_VALUE;
        }
    };

    public List<Operation<TopDelta>> getAvailableOperations() {
        // Returns a fixed-size list with the delta comparisons first and the top checks after
        // them. Adding or removing elements throws UnsupportedOperationException.
        return Arrays.<Operation<TopDelta>>asList(
                EQUALS_OPERATION,
                LESS_OPERATION,
                MORE_OPERATION,
                NOT_EQUALS_OPERATION,

                ENTERED_OPERATION,
                DROPPED_OPERATION,
                NOT_RANKED_OPERATION
        );
    }

    protected abstract static class DeltaOperation extends Operation<TopDelta> {

        DeltaOperation(String identifier, StringKey stringKey) {
            super(identifier, stringKey);
        }


        public ValueFieldEditComponent getEditComponent() {
            return new IntegerValueFieldEditComponent();
        }

        @Override
        public boolean accept(ElementalType<TopDelta> type, TopDelta value, String stringEtalonValue) {
            // Parsing runs before the null check, so a non-numeric or null etalon string throws
            // NumberFormatException even when value is null.
            int intEtalonValue = Integer.parseInt(stringEtalonValue);
            return value != null && accept(value, intEtalonValue);
        }

        protected abstract boolean accept(TopDelta topDeltaValue, int intEtalonValue);
    }

    protected abstract static class TopOperation extends Operation<TopDelta> {

        TopOperation(String identifier, StringKey stringKey) {
            super(identifier, stringKey);
        }

        public ValueFieldEditComponent getEditComponent() {
            return new StubValueFieldEditComponent();
        }

        @Override
        public boolean accept(ElementalType<TopDelta> type, TopDelta value, String stringEtalonValue) {
            // The type and the etalon string are unused here, which matches the stub edit
            // component that this base returns.
            return value != null && accept(value);
        }

        protected abstract boolean accept(TopDelta topDeltaValue);
    }

}
