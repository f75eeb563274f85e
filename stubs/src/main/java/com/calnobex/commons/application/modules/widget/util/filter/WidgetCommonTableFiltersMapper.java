package com.calnobex.commons.application.modules.widget.util.filter;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Stand-in for the maker's framework: applies a widget table's filter to its rows. */
public class WidgetCommonTableFiltersMapper {
	public static <T> List<T> filter(Object service, Class<T> rowType, List<T> rows, Predicate<Object> filter, Object filtersMapper) {
		return filter == null ? rows : rows.stream().filter(filter).collect(Collectors.toList());
	}
}
