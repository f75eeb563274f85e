package com.calnobex.commons.application.data.providers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;

/** Stand-in for the maker's framework: found up the controller tree, it gives the licence type. */
public interface LicenseTypeProvider {
	AbstractLicenseType getLicenseType();
}
