package com.calnobex.commons.application.modules.report.data.fields;

import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.data.field.ModifiableField;

/** Stand-in for the maker's framework: the field of a project that holds its report data. */
public class ReportProjectDataField<R> extends ModifiableField<R, ReportProjectData> {
	public ReportProjectDataField(Class<R> ownerClass) {
		super("reportProjectData", ownerClass, ReportProjectData.class);
	}
}
