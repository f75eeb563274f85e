package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;

/** Stand-in for the maker's framework: the Search Console site a project is linked to, kept in the project. */
public class GoogleSearchConsoleApiSettings extends RecordBean {
	public static final StringValueField<GoogleSearchConsoleApiSettings> WEBSITE = new StringValueField<>("website", GoogleSearchConsoleApiSettings.class);

	public GoogleSearchConsoleApiSettings(Record parent) {
		super(parent);
	}
}
