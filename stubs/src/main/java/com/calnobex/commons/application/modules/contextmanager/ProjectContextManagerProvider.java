package com.calnobex.commons.application.modules.contextmanager;

/** Stand-in for the maker's framework: gives the context manager of the open project. */
public interface ProjectContextManagerProvider {
	ProjectContextManager getProjectContextManager();
}
