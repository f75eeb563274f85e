package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.model.profiles.Profile;

/** Stand-in for the maker's framework: who a report mail goes to (the customer) and who sends it (the company). */
public class MailData {
	private final Profile customerInformation;
	private final Profile companyInformation;

	public MailData(Profile customerInformation, Profile companyInformation) {
		this.customerInformation = customerInformation;
		this.companyInformation = companyInformation;
	}

	public Profile getCustomerInformation() {
		return customerInformation;
	}

	public Profile getCompanyInformation() {
		return companyInformation;
	}
}
