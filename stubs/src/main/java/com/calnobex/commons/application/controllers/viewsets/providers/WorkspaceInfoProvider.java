package com.calnobex.commons.application.controllers.viewsets.providers;

import com.calnobex.commons.application.data.providers.FilterProvider;
import com.calnobex.commons.data.table.api.IWorkspace;

/** Stand-in for the maker's framework: gives the workspace a table shows, and its filter. */
public interface WorkspaceInfoProvider<W extends IWorkspace> extends FilterProvider {
	W getWorkspace();
}
