package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.IColumnsProperty;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for the maker's framework: the ordered columns of an in-memory workspace. */
public class ColumnPropertiesImpl extends ArrayList<IColumnsProperty> {
	public ColumnPropertiesImpl(Collection<? extends IColumnsProperty> properties) {
		super(properties);
	}

	public boolean hasColumnWithIdentifier(String identifier) {
		return stream().anyMatch(p -> p.getColumnIdentifier().equals(identifier));
	}

	public void removeColumnWithIdentifier(String identifier) {
		removeIf(p -> p.getColumnIdentifier().equals(identifier));
	}

	public void addColumnProperty(String identifier, int width) {
		add(new ColumnsPropertyImpl(identifier, width));
	}
}
