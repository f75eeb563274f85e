package com.calnobex.commons.application.modules.license;

/** Stand-in for the maker's framework: the older name of a licence tier (see AbstractLicenseType). */
public interface LicenseType {
}
