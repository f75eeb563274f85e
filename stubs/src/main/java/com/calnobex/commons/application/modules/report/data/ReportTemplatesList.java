package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** Stand-in for the maker's framework: the ordered list of report templates. */
public class ReportTemplatesList extends RecordList<ReportTemplatesList, ReportTemplate> {
	public ReportTemplatesList(Record parent) {
		super(parent, null);
	}

	/** Moves the template at one position to another. */
	public void move(int from, int to) {
		add(to, remove(from));
	}
}
