package com.calnobex.commons.application.controllers.viewsets.providers;

import com.calnobex.commons.data.table.model.Workspaces;

/** Stand-in for the maker's framework: gives the workspaces (saved views) of a table of rows of type T. */
public interface ManageTableViewSettingsListInfoProvider<T> {
	Workspaces getWorkspaces();
}
