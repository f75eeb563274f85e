package com.calnobex.commons.application.modules.io.searchengine.data;

/** Stand-in for the maker's framework: read access to a keyword's KEI data. */
public interface IKei {
	long getExpectedVisits();
}
