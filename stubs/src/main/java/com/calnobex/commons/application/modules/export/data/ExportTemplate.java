package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;

/** Stand-in for the maker's framework: a named export template text, kept in the export template list. */
public class ExportTemplate extends RecordBean {
	public static final StringValueField<ExportTemplate> NAME = new StringValueField<>("name", ExportTemplate.class);
	public static final StringValueField<ExportTemplate> TEMPLATE = new StringValueField<>("template", ExportTemplate.class);

	public ExportTemplate(ExportTemplatesList list, String name, String template) {
		super(list);
		set(NAME, name);
		set(TEMPLATE, template);
	}

	public void setTemplate(String template) {
		set(TEMPLATE, template);
	}
}
