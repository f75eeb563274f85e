package com.calnobex.commons.application.controllers;

/**
 * Stand-in for the maker's framework: makes the application's licence type. A tier above FREE needs the
 * licence server to confirm a key; there is no licence server here, so every request is refused and the
 * application runs unregistered at the FREE tier.
 */
public abstract class AbstractLicenseTypeFactory {
	protected abstract AbstractLicenseType createLicenseType(License type);

	public AbstractLicenseType getLicenseType() {
		return createLicenseType(License.FREE);
	}
}
