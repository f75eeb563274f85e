package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.model.profiles.Profile;

/** Stand-in for the maker's framework: the report data a project keeps, i.e. its customer's information. */
public class ReportProjectData extends RecordBean {
	private static final ModifiableField<ReportProjectData, Profile> CUSTOMER_INFORMATION = new ModifiableField<>("customerInformation", ReportProjectData.class, Profile.class);

	public ReportProjectData(Record parent) {
		super(parent);
		set(CUSTOMER_INFORMATION, new Profile(this));
	}

	public Profile getCustomerInformation() {
		return get(CUSTOMER_INFORMATION);
	}
}
