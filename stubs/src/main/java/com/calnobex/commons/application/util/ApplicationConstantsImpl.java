package com.calnobex.commons.application.util;

import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;

import java.io.File;

/** Stand-in for the maker's framework: the program's fixed settings (names, folders). */
public class ApplicationConstantsImpl {
	private final String applicationId;

	protected ApplicationConstantsImpl(String applicationId) {
		this.applicationId = applicationId;
	}

	/** The folder of cached files, in the settings folder. */
	public File getCacheFolder() {
		return new File(new File(ApplicationParametersImpl.getSettingsFolder(), applicationId), "cache");
	}
}
