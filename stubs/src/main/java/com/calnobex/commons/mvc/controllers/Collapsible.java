package com.calnobex.commons.mvc.controllers;

/** Stand-in for the maker's framework: a provider whose view can be collapsed to a summary. */
public interface Collapsible {
	void collapse(boolean collapse);
}
