package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.report.data.MailData;

/** Stand-in for the maker's framework: writes the subject and text of the mail a report is sent with. */
public abstract class MailGenerator {
	private final MailData mailData;

	protected MailGenerator(MailData mailData) {
		this.mailData = mailData;
	}

	public MailData getMailData() {
		return mailData;
	}

	public abstract String getSubject();

	public abstract String getText();
}
