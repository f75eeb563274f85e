package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.table.model.Workspace;

/** The keyword list's table workspace: the keyword and the common research columns, by the keyword list table's column ids. */
public class KeywordListWorkspaceSettings {

	public static Workspace createDefaultWorkspace(Record parent) {
		Workspace workspace = new Workspace(parent, "", "NUMBER_OF_SEARCHES_COLUMN", true, false);
		for (String column : new String[] {"KEYWORD_COLUMN", "NUMBER_OF_SEARCHES_COLUMN", "EXPECTED_VISITS_COLUMN", "COMPETITION_COLUMN", "COST_PER_CLICK_COLUMN", "KEYWORD_DIFFICULTY_COLUMN"})
			workspace.addColumnProperty(column);
		return workspace;
	}
}
