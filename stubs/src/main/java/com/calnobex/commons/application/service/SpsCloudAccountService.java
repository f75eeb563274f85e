package com.calnobex.commons.application.service;

import com.calnobex.commons.model.SpsCloudAccount;

/** Stand-in for the maker's framework: the cloud account; there is no cloud here, so there is no account. */
public class SpsCloudAccountService {
	public SpsCloudAccount getAccount() {
		return null;
	}
}
