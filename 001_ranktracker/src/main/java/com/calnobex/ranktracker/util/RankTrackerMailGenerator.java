package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.report.util.MailGenerator;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.ranktracker.data.RankTrackerMailData;

/**
 * Writes the mail a rank tracking report is sent with, addressed to the customer and signed by the company.
 */
public class RankTrackerMailGenerator extends MailGenerator {

	public RankTrackerMailGenerator(RankTrackerMailData mailData) {
		super(mailData);
	}

	@Override
	public String getSubject() {
		return new RankTrackerStringKey("report.mail.subject").getString(getMailData().getCustomerInformation().getWebsite());
	}

	@Override
	public String getText() {
		Profile customer = getMailData().getCustomerInformation();
		Profile company = getMailData().getCompanyInformation();
		return new RankTrackerStringKey("report.mail.text").getString(customer.getName(), customer.getWebsite(), company.getName(), company.getCompany());
	}
}
