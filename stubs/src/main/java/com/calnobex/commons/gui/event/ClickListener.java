package com.calnobex.commons.gui.event;

import java.awt.event.MouseEvent;

/** Stand-in for the maker's framework: told of a click on a component. */
@FunctionalInterface
public interface ClickListener {
	void mouseClicked(MouseEvent event);
}
