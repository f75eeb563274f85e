/*
 * Extends the shared widget variable converter for rank-tracker projects by appending one
 * converter that turns the stored text of the report compare-with variable into a localized
 * phrase.
 */
package com.calnobex.ranktracker.report.util;

import com.calnobex.commons.application.modules.report.props.data.IPersonInformation;
import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.widget.variables.AbstractWidgetVariablesConverter.VariableConverter;
import com.calnobex.commons.application.modules.widget.widget.variables.SPSWidgetVariablesConverter;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.google.common.collect.ImmutableList;

/**
 * Report widget variables converter
 *
 */
public class RTWidgetVariablesConverter extends SPSWidgetVariablesConverter<RankTrackerProject> {
	
	private VariableConverter compareWithConverter = new VariableConverter(Variable.REPORT_COMPARE_WITH) {
		@Override
		protected Object convertToObject(String text) {
			// Parses the variable's text as an integer and asks the localizer for the matching
			// compare-with wording; text that is not a whole number makes Integer.valueOf throw
			// NumberFormatException.
			return localizer.getCompareWithString(Integer.valueOf(text));
		}
		
	};

	private final ReportWidgetLocalizer localizer;
	
	public RTWidgetVariablesConverter(RankTrackerProject project, ReportWidgetLocalizer localizer, IPersonInformation person, IPersonInformation recipient, IWidgetReportSettings widgetReportSettings) {
		super(project, person, recipient, widgetReportSettings);
		this.localizer = localizer;
	}

	@Override
	protected ImmutableList<VariableConverter> createConverters() {
		// Parent converters stay first and keep their order, and the compare-with converter is
		// appended last.
		return ImmutableList.<VariableConverter>builder().addAll(super.createConverters()).add(compareWithConverter).build();
	}
}
