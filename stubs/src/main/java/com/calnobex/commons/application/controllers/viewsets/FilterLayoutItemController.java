package com.calnobex.commons.application.controllers.viewsets;

/** Stand-in for the maker's framework: the filter button of a table toolbar. */
public class FilterLayoutItemController extends FilterWorkspaceLayoutItemController {
}
