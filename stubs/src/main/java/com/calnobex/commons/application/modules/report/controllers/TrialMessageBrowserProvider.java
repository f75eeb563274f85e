package com.calnobex.commons.application.modules.report.controllers;

/** Stand-in for the maker's framework: tells whether the trial message covers the main window, and shows it. */
public interface TrialMessageBrowserProvider {
	boolean isTrialMessageShowed();

	void showTrialMessage();
}
