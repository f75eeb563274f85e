package com.calnobex.commons.application.modules.scheduler.alerts;

import java.io.IOException;
import java.util.List;

/** Stand-in for the maker's framework: the client of the maker's alert mail server, which cannot be reached here. */
public class AlertEventClient {
	public void send(List<String> emails, String subject, String text) throws IOException {
		throw new IOException("The alert mail server is not available");
	}
}
