package com.calnobex.commons.data.field.types;

/** Stand-in for the maker's framework: the type of a number-like value. */
public abstract class NumberType<N> extends ElementalType<N> {
}
