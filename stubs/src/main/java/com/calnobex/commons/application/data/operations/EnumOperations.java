package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.ComboBoxValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.DefaultListCellRenderer;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's framework: equals / not-equals for the constants of an enum type, picked
 * from a combo box. No etalon passes every value.
 */
public class EnumOperations<E> extends Operations<E> {
	private final ElementalType<E> type;
	private final List<Operation<E>> operations = List.of(new EnumOperation("equals", true), new EnumOperation("notEquals", false));

	public EnumOperations(ElementalType<E> type) {
		this.type = type;
	}

	@Override
	public List<Operation<E>> getAvailableOperations() {
		return operations;
	}

	private class EnumOperation extends Operation<E> {
		private final boolean equal;

		EnumOperation(String id, boolean equal) {
			super(id, new CommonsStringKey("operation." + id));
			this.equal = equal;
		}

		@Override
		public ValueFieldEditComponent getEditComponent() {
			List<E> values = Arrays.asList(type.getFieldClass().getEnumConstants());
			return new ComboBoxValueFieldEditComponent(type, new DefaultListCellRenderer(), values, values.get(0));
		}

		@Override
		public boolean accept(ElementalType<E> elementalType, E value, String stringEtalonValue) {
			E etalon = getEtalon(elementalType, stringEtalonValue);
			return etalon == null || etalon.equals(value) == equal;
		}
	}
}
