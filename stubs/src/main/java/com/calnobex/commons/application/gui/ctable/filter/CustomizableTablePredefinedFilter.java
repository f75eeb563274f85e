package com.calnobex.commons.application.gui.ctable.filter;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.List;
import java.util.function.Predicate;

/** Stand-in for the maker's framework: a named ready-made row filter offered in a combo box. */
public class CustomizableTablePredefinedFilter<T> implements TableRowFilter<T> {
	private final String id;
	private final StringKey name;
	private final Predicate<? super T> predicate;

	public CustomizableTablePredefinedFilter(String id, StringKey name, Predicate<? super T> predicate) {
		this.id = id;
		this.name = name;
		this.predicate = predicate;
	}

	public String getId() {
		return id;
	}

	@Override
	public boolean acceptRow(List<CustomizableTableColumn<? super T, ?>> columns, T row) {
		return predicate.test(row);
	}

	@Override
	public String toString() {
		return name.getString();
	}
}
