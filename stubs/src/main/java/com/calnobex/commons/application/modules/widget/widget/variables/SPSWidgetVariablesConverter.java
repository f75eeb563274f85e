package com.calnobex.commons.application.modules.widget.widget.variables;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.report.props.data.IPersonInformation;
import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.google.common.collect.ImmutableList;

/** Stand-in for the maker's framework: the project's variables (name, address) of a report. */
public abstract class SPSWidgetVariablesConverter<P extends WebProject> extends AbstractWidgetVariablesConverter {
	private final P project;

	protected SPSWidgetVariablesConverter(P project, IPersonInformation person, IPersonInformation recipient, IWidgetReportSettings widgetReportSettings) {
		this.project = project;
	}

	@Override
	protected ImmutableList<VariableConverter> createConverters() {
		return ImmutableList.of(new VariableConverter(Variable.PROJECT_NAME) {
			@Override
			protected Object convertToObject(String text) {
				return project.getProjectName();
			}
		}, new VariableConverter(Variable.PROJECT_URL) {
			@Override
			protected Object convertToObject(String text) {
				return project.getProjectUrl();
			}
		});
	}
}
