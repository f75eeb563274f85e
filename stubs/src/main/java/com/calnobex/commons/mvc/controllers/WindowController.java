package com.calnobex.commons.mvc.controllers;

import java.awt.Window;

/** Stand-in for the maker's framework: a controller that owns a window (the main frame or a dialog). */
public interface WindowController {
	Window getWindowView();

	void close();
}
