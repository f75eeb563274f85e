package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.List;

/** The table workspaces a new project starts with. */
public class DefaultTableWorkspaces {

	/**
	 * The tracked keywords' workspaces: one listing no columns, so the table shows all of its own, the keyword
	 * columns and then those of each of the engines.
	 */
	public static Workspaces createKeywordsWorkspacesList(Record parent, List<SearchEngineType> searchEngines) {
		Workspaces workspaces = new Workspaces(parent);
		workspaces.add(new Workspace<Keyword>(workspaces, new RankTrackerStringKey("workspace.keywords.default").getString(), null, false, true));
		return workspaces;
	}
}
