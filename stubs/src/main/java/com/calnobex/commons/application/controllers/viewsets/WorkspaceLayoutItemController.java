package com.calnobex.commons.application.controllers.viewsets;

/** Stand-in for the maker's framework: the workspace button of a table toolbar. */
public class WorkspaceLayoutItemController extends EditWorkspaceLayoutItemController {
}
