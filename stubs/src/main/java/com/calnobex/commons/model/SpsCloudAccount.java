package com.calnobex.commons.model;

import java.util.Date;

/** Stand-in for the maker's framework: the signed-in cloud account (none can be signed in here; the licence server refuses). */
public class SpsCloudAccount {
	private Date livePlanExpirationDate;
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public Date getLivePlanExpirationDate() {
		return livePlanExpirationDate;
	}
}
