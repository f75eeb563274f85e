package com.calnobex.commons.application.modules.license;

import com.calnobex.commons.application.data.providers.LicenseTypeProvider;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: the text shown instead of data the current licence does not show. */
public interface LicenseStubProvider {
	default String getLicenseDescription(LicenseTypeProvider provider) {
		return new CommonsStringKey("license.stub." + provider.getLicenseType().getType()).getString();
	}
}
