package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.application.modules.dynatags.data.TagsModel;

/** Stand-in for the maker's framework: the tags of report templates; the chart tag only when asked for. */
public class ReportTemplateTagsModel extends TagsModel {
	public ReportTemplateTagsModel(boolean charts) {
		addTags("define", "echo", "foreach", "if", "then", "else");
		if (charts) {
			addTags("xychart");
		}
	}
}
