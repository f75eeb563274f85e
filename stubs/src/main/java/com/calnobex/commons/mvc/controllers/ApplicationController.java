package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.application.util.ApplicationConstantsImpl;
import com.calnobex.commons.mvc.api.ProviderFinder;

import java.awt.Container;

/**
 * Stand-in for the maker's framework: the controller at the top of every controller tree. It owns the main
 * window; {@link #getContainer()} is the main window's content area.
 */
public interface ApplicationController extends WindowController, ProviderFinder {
	Container getContainer();

	Object getParameters();

	ApplicationConstantsImpl getApplicationConstants();
}
