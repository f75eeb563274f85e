package com.calnobex.commons.io.blex.api;

/** Stand-in for the maker's framework: whether a backlink query is about the page or its whole host. */
public enum Mode {
	HOST, URL
}
