package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

import java.util.List;

/** Stand-in for the maker's framework: the saved workspaces of one table, in tab order. */
public class Workspaces extends RecordList<Workspaces, Workspace> {
	public Workspaces(Record parent) {
		super(parent, null);
	}

	public List<Workspace> getWorkspacesList() {
		return this;
	}
}
