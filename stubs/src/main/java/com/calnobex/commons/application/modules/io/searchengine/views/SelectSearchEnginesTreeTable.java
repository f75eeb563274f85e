package com.calnobex.commons.application.modules.io.searchengine.views;

import com.calnobex.commons.application.modules.io.searchengine.views.model.SelectSearchEnginesComponentModel;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: the tree of search engines to tick; here only the building of its groups. */
public class SelectSearchEnginesTreeTable {

	/** The engines in the given order, under one group per country (first come, first placed) or, ungrouped, one group for all. */
	public static SelectSearchEnginesTreeTableModel.SEGroups initSeGroups(SelectSearchEnginesComponentModel model, List<SearchEngineType> types,
			boolean groupByCountry) {
		SelectSearchEnginesTreeTableModel.SEGroups groups = new SelectSearchEnginesTreeTableModel.SEGroups(model);
		Map<String, SelectSearchEnginesTreeTableModel.SEGroup> byCountry = new LinkedHashMap<>();
		for (SearchEngineType type : types) {
			SelectSearchEnginesTreeTableModel.SEGroup group = byCountry.computeIfAbsent(groupByCountry ? type.getCountryId() : "", k -> {
				SelectSearchEnginesTreeTableModel.SEGroup g = new SelectSearchEnginesTreeTableModel.SEGroup(model, groups, type, false, false, true);
				groups.add(g);
				return g;
			});
			group.add(new SelectSearchEnginesTreeTableModel.SEngineNode(group, model, type, false));
		}
		return groups;
	}
}
