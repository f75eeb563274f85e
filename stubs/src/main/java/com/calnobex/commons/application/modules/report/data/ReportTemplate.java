package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;

/** Stand-in for the maker's framework: a named report template text, kept in a template list. */
public class ReportTemplate extends RecordBean {
	public static final StringValueField<ReportTemplate> NAME = new StringValueField<>("name", ReportTemplate.class);
	public static final StringValueField<ReportTemplate> TEMPLATE = new StringValueField<>("template", ReportTemplate.class);

	public ReportTemplate(ReportTemplatesList list, String name, String template) {
		super(list);
		set(NAME, name);
		set(TEMPLATE, template);
	}
}
