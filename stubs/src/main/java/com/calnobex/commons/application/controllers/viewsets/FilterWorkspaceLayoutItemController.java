package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.views.viewsets.FilterLayoutItem;

/** Stand-in for the maker's framework: the toolbar item FilterLayoutItem of a workspace table. */
public class FilterWorkspaceLayoutItemController extends LayoutItemController<FilterLayoutItem> {
	@Override
	protected FilterLayoutItem createView() {
		return new FilterLayoutItem();
	}
}
