package com.calnobex.commons.model.profiles;

import com.calnobex.commons.application.data.fields.URLValueField;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.util.UnicodeURL;

/** Stand-in for the maker's framework: a person or company named in reports (the customer, or the company sending them). */
public class Profile extends RecordBean {
	private static final StringValueField<Profile> NAME = new StringValueField<>("name", Profile.class);
	private static final StringValueField<Profile> COMPANY = new StringValueField<>("company", Profile.class);
	private static final URLValueField<Profile> WEBSITE = new URLValueField<>("website", Profile.class);

	public Profile() {
	}

	public Profile(Record parent) {
		super(parent);
	}

	public String getName() {
		return get(NAME);
	}

	public void setName(String name) {
		set(NAME, name);
	}

	public String getCompany() {
		return get(COMPANY);
	}

	public void setCompany(String company) {
		set(COMPANY, company);
	}

	public UnicodeURL getWebsite() {
		return get(WEBSITE);
	}

	public void setWebsite(UnicodeURL website) {
		set(WEBSITE, website);
	}
}
