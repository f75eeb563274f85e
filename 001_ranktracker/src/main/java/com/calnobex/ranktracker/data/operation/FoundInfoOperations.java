/*
 * Supplies six text-matching filter operations over a collection of found-info entries. Each
 * operation first turns the whole collection into one string through
 * KeywordResearchSuggesterUtils.mergeList, then hands that string, typed as StringType, to a stock
 * string test such as contains or starts-with. The six differ only in that test; all share the
 * same converter and the same kind of plain-text editor for entering the compared value.
 * getAvailableOperations exposes them in a fixed order, and quick filtering is switched on.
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
import com.calnobex.ranktracker.data.api.IFoundInfo;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

public class FoundInfoOperations extends Operations<Collection<? extends IFoundInfo>> {

    /**
     * Shared converter for all six operations, so changing it changes how every filter here reads
     * the collection.
     */
    private static final Function<Collection<? extends IFoundInfo>, String> FUNCTION = KeywordResearchSuggesterUtils::mergeList;

    public FoundInfoOperations() {
    }

    /**
     * Instance field initialized before the constructor body runs, so it is ready as soon as the
     * object exists; the anonymous subclass only swaps in this class's string editor.
     */
    public final Operation<Collection<? extends IFoundInfo>> CONTAINS_OPERATION = new TransformOperation(FUNCTION,
            StringType.TYPE,
            new ContainsOperation() {
                // Uses the outer instance's helper, which builds a fresh editor on each call
                // rather than sharing one.
                public ValueFieldEditComponent getEditComponent() {
                    return FoundInfoOperations.this.getEditStringComponent();
                }
            });

    public final Operation<Collection<? extends IFoundInfo>> DOESNOT_CONTAINS_OPERATION = new TransformOperation(FUNCTION,
            StringType.TYPE,
            new DoesntContainsOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return FoundInfoOperations.this.getEditStringComponent();
                }
            });

    public final Operation<Collection<? extends IFoundInfo>> EQUALS_OPERATION = new TransformOperation(FUNCTION,
            StringType.TYPE,
            new StringEqualsOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return FoundInfoOperations.this.getEditStringComponent();
                }
            });

    public final Operation<Collection<? extends IFoundInfo>> NOT_EQUALS_OPERATION = new TransformOperation(FUNCTION,
            StringType.TYPE,
            new StringNotEqualsOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return FoundInfoOperations.this.getEditStringComponent();
                }
            });

    public final Operation<Collection<? extends IFoundInfo>> STARTS_WITH_OPERATION = new TransformOperation(FUNCTION,
            StringType.TYPE,
            new StartsWithOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return FoundInfoOperations.this.getEditStringComponent();
                }
            });

    public final Operation<Collection<? extends IFoundInfo>> ENDS_WITH_OPERATION = new TransformOperation(FUNCTION,
            StringType.TYPE,
            new EndsWithOperation() {
                public ValueFieldEditComponent getEditComponent() {
                    return FoundInfoOperations.this.getEditStringComponent();
                }
            });

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove operations through
     * it; the order given here is the order callers receive.
     */
    public List<Operation<Collection<? extends IFoundInfo>>> getAvailableOperations() {
        return Arrays.asList(this.CONTAINS_OPERATION,
                this.DOESNOT_CONTAINS_OPERATION,
                this.EQUALS_OPERATION,
                this.NOT_EQUALS_OPERATION,
                this.STARTS_WITH_OPERATION,
                this.ENDS_WITH_OPERATION);
    }

    /**
     * Returns a new StringValueFieldEditComponent every time, so no editor state carries over
     * between operations or calls.
     */
    private ValueFieldEditComponent getEditStringComponent() {
        return new StringValueFieldEditComponent();
    }

    @Override
    public boolean isQuickFilterAvailable() {
        return true;
    }
}
