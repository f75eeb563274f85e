package com.calnobex.commons.data.field;

/** Stand-in for the maker's framework: a named part of a record. Fields are told apart by identity. */
public interface Field {
	String getKey();
}
