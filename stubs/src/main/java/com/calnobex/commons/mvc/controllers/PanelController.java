package com.calnobex.commons.mvc.controllers;

import com.calnobex.commons.application.controllers.viewsets.LayoutItemController;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.util.function.Consumer;

/** Stand-in for the maker's framework: a controller whose view is a panel. */
public abstract class PanelController extends PresentationController {
	@Override
	protected LocalizedPanel createView() {
		return new LocalizedPanel(new BorderLayout());
	}

	public LocalizedPanel getView() {
		return (LocalizedPanel) getContainer();
	}

	/** Creates the toolbar item's controller and hands its view to the consumer. */
	protected <V, C extends LayoutItemController<V>> C addLayoutItemSupplier(Class<C> type, Consumer<V> consumer) {
		C controller = createSubController(type);
		consumer.accept(controller.getLayoutItem());
		return controller;
	}
}
