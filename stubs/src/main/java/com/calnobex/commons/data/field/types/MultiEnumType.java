package com.calnobex.commons.data.field.types;

import java.util.Collection;

/**
 * Stand-in for the maker's framework: the type of a list of constants (L), each of the element type ET
 * over values E.
 */
public abstract class MultiEnumType<L, ET, E> extends ElementalType<L> {
	protected MultiEnumType() {
	}

	/** A type of lists of class {@code listClass}, holding {@code valueClass} constants of the type {@code elementType}. */
	protected MultiEnumType(Class<L> listClass, ET elementType, Class<E> valueClass) {
	}

	public abstract Collection<E> getAvailableValues();
}
