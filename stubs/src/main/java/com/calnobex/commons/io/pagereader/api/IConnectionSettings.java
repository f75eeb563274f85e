package com.calnobex.commons.io.pagereader.api;

/** Stand-in for the maker's framework: how pages are read. */
public interface IConnectionSettings {
	HttpSettings getHttpSettings();
}
