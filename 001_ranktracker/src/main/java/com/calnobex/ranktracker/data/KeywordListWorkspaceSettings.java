package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

/** The keyword list's table workspace: the keyword and the common research columns. */
public class KeywordListWorkspaceSettings {

	public static Workspace createDefaultWorkspace(Record parent) {
		return KeywordResearchWorkspaceSettings.createCommonWorkspace(parent);
	}
}
