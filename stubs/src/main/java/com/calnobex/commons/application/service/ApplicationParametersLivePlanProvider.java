package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.model.SpsCloudAccount;

import java.util.Date;

/** Stand-in for the maker's framework: the live plan of the cloud account in the settings; no account means no live plan. */
public class ApplicationParametersLivePlanProvider implements LivePlanProvider {
	private final ApplicationParametersService parametersService;

	public ApplicationParametersLivePlanProvider(ApplicationParametersService parametersService) {
		this.parametersService = parametersService;
	}

	@Override
	public Date getLivePlanExpirationDate() {
		SpsCloudAccount account = parametersService.getSpsCloudAccountService().getAccount();
		return account == null ? null : account.getLivePlanExpirationDate();
	}
}
