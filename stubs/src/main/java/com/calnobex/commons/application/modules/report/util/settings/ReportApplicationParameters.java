package com.calnobex.commons.application.modules.report.util.settings;

import com.calnobex.commons.application.modules.report.data.ReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;

/** Stand-in for the maker's framework: application settings with the report templates. */
public abstract class ReportApplicationParameters extends ApplicationParametersImpl {
	private static final ModifiableField<ReportApplicationParameters, ReportApplicationData> REPORT_DATA =
			new ModifiableField<>("reportApplicationData", ReportApplicationParameters.class, ReportApplicationData.class);

	protected ReportApplicationParameters(String fileName) {
		super(fileName);
	}

	protected ReportApplicationParameters(String fileName, Database database, long identifier, int expected) {
		super(fileName, database, identifier, expected);
	}

	public ReportApplicationData getReportApplicationData() {
		ReportApplicationData data = get(REPORT_DATA);
		if (data == null) {
			set(REPORT_DATA, data = new ReportApplicationData(this), false);
			ReportTemplatesList list = data.getReportTemplatesList();
			for (int i = 0; getLoadedProperty("reportApplicationData.reportTemplates." + i + ".name") != null; i++)
				list.add(new ReportTemplate(list, getLoadedProperty("reportApplicationData.reportTemplates." + i + ".name"),
						getLoadedProperty("reportApplicationData.reportTemplates." + i + ".template")));
		}
		return data;
	}

	/** Adds the application's default widget reports once; the application says which. */
	public void checkReports() {
	}

	/** Removes the templates of the given name; no scheduled task refers to a template here. */
	protected void removeOldReportTemplatesAndAssignedScheduledTasks(ReportTemplatesList templates, ScheduledTaskSettingsList tasks, String name) {
		templates.removeIf(template -> name.equals(template.get(ReportTemplate.NAME)));
	}

	/** The report settings of the application. */
	public static class ReportApplicationData extends RecordBean {
		private static final ModifiableField<ReportApplicationData, ReportTemplatesList> TEMPLATES =
				new ModifiableField<>("reportTemplates", ReportApplicationData.class, ReportTemplatesList.class);

		public ReportApplicationData(Record parent) {
			super(parent);
			set(TEMPLATES, new ReportTemplatesList(this), false);
		}

		public ReportTemplatesList getReportTemplatesList() {
			return get(TEMPLATES);
		}
	}
}
