package com.calnobex.commons.application.controllers.viewsets;

/** Stand-in for the maker's framework: a helper copying a project's table views (workspaces) into another project. */
public interface IWorkspaceCopyHelper {
}
