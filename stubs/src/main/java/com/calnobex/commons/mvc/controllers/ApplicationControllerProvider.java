package com.calnobex.commons.mvc.controllers;

/** Stand-in for the maker's framework: gives the application controller. */
public interface ApplicationControllerProvider {
	ApplicationController getApplicationController();
}
