package com.calnobex.commons.data.table.api;

/** Stand-in for the maker's framework: a saved row filter of a workspace. */
public interface IFilter {
}
