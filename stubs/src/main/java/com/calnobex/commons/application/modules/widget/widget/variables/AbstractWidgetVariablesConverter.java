package com.calnobex.commons.application.modules.widget.widget.variables;

import com.calnobex.commons.application.modules.variables.Variable;
import com.google.common.collect.ImmutableList;

/** Stand-in for the maker's framework: turns the text of the report variables into the values shown. */
public abstract class AbstractWidgetVariablesConverter {
	protected abstract ImmutableList<VariableConverter> createConverters();

	public abstract static class VariableConverter {
		private final Variable variable;

		protected VariableConverter(Variable variable) {
			this.variable = variable;
		}

		protected abstract Object convertToObject(String text);
	}
}
