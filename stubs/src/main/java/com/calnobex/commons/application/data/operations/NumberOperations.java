package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.NumberValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.List;
import java.util.function.IntPredicate;

/**
 * Stand-in for the maker's framework: equals / less / more / not-equals for comparable number-like
 * values. No etalon passes every value; a missing value passes none.
 */
public abstract class NumberOperations<N> extends Operations<N> {
	private final List<Operation<N>> operations = List.of(new NumberOperation("equals", c -> c == 0),
			new NumberOperation("less", c -> c < 0), new NumberOperation("more", c -> c > 0),
			new NumberOperation("notEquals", c -> c != 0));

	protected abstract NumberValueFieldEditComponent getEditNumberComponent();

	@Override
	public List<Operation<N>> getAvailableOperations() {
		return operations;
	}

	private class NumberOperation extends Operation<N> {
		private final IntPredicate test;

		NumberOperation(String id, IntPredicate test) {
			super(id, new CommonsStringKey("operation." + id));
			this.test = test;
		}

		@Override
		public ValueFieldEditComponent getEditComponent() {
			return getEditNumberComponent();
		}

		@Override
		@SuppressWarnings("unchecked")
		public boolean accept(ElementalType<N> type, N value, String stringEtalonValue) {
			N etalon = getEtalon(type, stringEtalonValue);
			return etalon == null || value != null && test.test(((Comparable<N>) value).compareTo(etalon));
		}
	}
}
