/*
 * Provides six text filters over historical keywords, each keyed on the keyword's query string
 * obtained through HistoricalKeyword::getQuery. Every operation pairs that extractor with
 * StringType and one stock string test (contains, does not contain, equals, not equals, starts
 * with, ends with), overriding only the editor so the user types a plain string.
 * getAvailableOperations returns them in that order and quick filtering is enabled.
 */
package com.calnobex.ranktracker.data.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.TransformOperation;
import com.calnobex.commons.application.data.operations.operation.ContainsOperation;
import com.calnobex.commons.application.data.operations.operation.DoesntContainsOperation;
import com.calnobex.commons.application.data.operations.operation.EndsWithOperation;
import com.calnobex.commons.application.data.operations.operation.StartsWithOperation;
import com.calnobex.commons.application.data.operations.operation.StringEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.StringNotEqualsOperation;
import com.calnobex.commons.application.data.operations.operation.gui.StringValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.ranktracker.data.HistoricalKeyword;

import java.util.Arrays;
import java.util.List;

public class HistoricalKeywordOperations extends Operations<HistoricalKeyword> {

    public HistoricalKeywordOperations() {
    }

    /**
     * The method reference converts each keyword to its query before the contains test runs, so
     * other keyword fields never take part in the match.
     */
    public final Operation<HistoricalKeyword> CONTAINS_OPERATION = new TransformOperation(HistoricalKeyword::getQuery,
            StringType.TYPE,
            new ContainsOperation() {
                // Delegates to the outer helper through the qualified this, because the anonymous
                // class has no editor logic of its own.
                public ValueFieldEditComponent getEditComponent() {
                    return HistoricalKeywordOperations.this.getEditStringComponent();
                }
            });

    /**
     * Same extractor and editor as the contains filter; only the wrapped string test differs.
     */
    public final Operation<HistoricalKeyword> DOESNOT_CONTAINS_OPERATION = new TransformOperation(HistoricalKeyword::getQuery,
            StringType.TYPE,
            new DoesntContainsOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return HistoricalKeywordOperations.this.getEditStringComponent();
                }
            });

    public final Operation<HistoricalKeyword> EQUALS_OPERATION = new TransformOperation(HistoricalKeyword::getQuery,
            StringType.TYPE,
            new StringEqualsOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return HistoricalKeywordOperations.this.getEditStringComponent();
                }
            });

    public final Operation<HistoricalKeyword> NOT_EQUALS_OPERATION = new TransformOperation(HistoricalKeyword::getQuery,
            StringType.TYPE,
            new StringNotEqualsOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return HistoricalKeywordOperations.this.getEditStringComponent();
                }
            });

    public final Operation<HistoricalKeyword> STARTS_WITH_OPERATION = new TransformOperation(HistoricalKeyword::getQuery,
            StringType.TYPE,
            new StartsWithOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return HistoricalKeywordOperations.this.getEditStringComponent();
                }
            });

    /**
     * Last of the six; like the others it is an instance field, so each
     * HistoricalKeywordOperations object owns its own set of operation objects.
     */
    public final Operation<HistoricalKeyword> ENDS_WITH_OPERATION = new TransformOperation(HistoricalKeyword::getQuery,
            StringType.TYPE,
            new EndsWithOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return HistoricalKeywordOperations.this.getEditStringComponent();
                }
            });

    /**
     * Built anew on each call from the existing fields; the returned list is fixed-size and lists
     * the filters in declaration order.
     */
    public List<Operation<HistoricalKeyword>> getAvailableOperations() {
        return Arrays.asList(this.CONTAINS_OPERATION,
                this.DOESNOT_CONTAINS_OPERATION,
                this.EQUALS_OPERATION,
                this.NOT_EQUALS_OPERATION,
                this.STARTS_WITH_OPERATION,
                this.ENDS_WITH_OPERATION);
    }

    /**
     * A new editor per call, so two filters never share one component instance.
     */
    private ValueFieldEditComponent getEditStringComponent() {
        return new StringValueFieldEditComponent();
    }

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }
}
