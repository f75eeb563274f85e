package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.mvc.controllers.PanelController;

/** Stand-in for the maker's framework: a controller whose view is one item of a table toolbar. */
public abstract class LayoutItemController<V> extends PanelController {
	@SuppressWarnings("unchecked")
	public V getLayoutItem() {
		return (V) getContainer();
	}
}
