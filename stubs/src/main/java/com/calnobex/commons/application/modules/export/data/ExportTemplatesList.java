package com.calnobex.commons.application.modules.export.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** Stand-in for the maker's framework: the export templates of the application. */
public class ExportTemplatesList extends RecordList<ExportTemplatesList, ExportTemplate> {
	public ExportTemplatesList(Record parent) {
		super(parent, null);
	}
}
