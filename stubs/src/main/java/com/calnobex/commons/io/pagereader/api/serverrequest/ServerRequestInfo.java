package com.calnobex.commons.io.pagereader.api.serverrequest;

/** Stand-in for the maker's framework: who is asking the maker's services (registration name and key, personal id). */
public class ServerRequestInfo {
	private final String regName;
	private final String regKey;
	private final String personalID;

	public ServerRequestInfo(String regName, String regKey, String personalID) {
		this.regName = regName;
		this.regKey = regKey;
		this.personalID = personalID;
	}

	public String getRegName() {
		return regName;
	}

	public String getRegKey() {
		return regKey;
	}

	public String getPersonalID() {
		return personalID;
	}
}
