package com.calnobex.commons.application.gui.ctable.column;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: a column grouping filled by {@link #buildGroups}. */
public abstract class CommonColumnGrouping implements ColumnGrouping {
	private Map<IColumnCategory, List<String>> groups;

	protected CommonColumnGrouping(IColumnCategory defaultCategory) {
	}

	protected abstract void buildGroups(Map<IColumnCategory, List<String>> columnInfoMap);

	private Map<IColumnCategory, List<String>> getGroups() {
		if (groups == null) {
			groups = new LinkedHashMap<>();
			buildGroups(groups);
		}
		return groups;
	}

	@Override
	public List<IColumnCategory> getCategories() {
		return new ArrayList<>(getGroups().keySet());
	}
}
