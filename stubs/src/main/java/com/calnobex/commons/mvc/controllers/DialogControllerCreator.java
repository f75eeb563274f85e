package com.calnobex.commons.mvc.controllers;

/** Stand-in for the maker's framework: creates dialog controllers that are children of the creator. */
public interface DialogControllerCreator {
	<T> T createDialog(Class<T> type);
}
