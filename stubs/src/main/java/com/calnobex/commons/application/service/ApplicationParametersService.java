package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;
import com.calnobex.commons.model.SearchSafetySettings;

/** Stand-in for the maker's framework: the services over the application's settings. */
public interface ApplicationParametersService {
	CaptchaSettingsService getCaptchaSettingsService();

	HumanEmulationSettingsService getHumanEmulationSettingsService();

	MozApiSettingsService getMozApiSettingsService();

	SpsCloudAccountService getSpsCloudAccountService();

	TokenStoreService getTokenStoreService();

	SearchSafetySettings getSearchSafetySettings();
}
