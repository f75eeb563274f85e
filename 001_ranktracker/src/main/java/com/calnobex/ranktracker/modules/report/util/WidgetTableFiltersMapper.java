package com.calnobex.ranktracker.modules.report.util;

import com.calnobex.commons.application.data.operations.OperationsFactory;

/**
 * Maps the filters of widget tables to the operations of the application.
 */
public class WidgetTableFiltersMapper {

	private final OperationsFactory operationsFactory;

	public WidgetTableFiltersMapper(OperationsFactory operationsFactory) {
		this.operationsFactory = operationsFactory;
	}
}
