package com.calnobex.commons.application.gui.ctable.column;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: a column grouping filled by {@link #buildGroups}; unknown columns fall in the default category. */
public abstract class CommonColumnGrouping implements ColumnGrouping {
	private final IColumnCategory defaultCategory;
	private Map<IColumnCategory, List<String>> groups;

	protected CommonColumnGrouping(IColumnCategory defaultCategory) {
		this.defaultCategory = defaultCategory;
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
	public IColumnCategory getCategory(String columnIdentifier) {
		for (Map.Entry<IColumnCategory, List<String>> entry : getGroups().entrySet()) {
			if (entry.getValue().contains(columnIdentifier)) {
				return entry.getKey();
			}
		}
		return defaultCategory;
	}

	@Override
	public List<IColumnCategory> getCategories() {
		return new ArrayList<>(getGroups().keySet());
	}
}
