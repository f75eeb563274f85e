package com.calnobex.commons.application.controllers.masterslave;

/** Stand-in for the maker's framework: told when the master's selection changes. */
@FunctionalInterface
public interface MasterChangeListener {
	void masterChanged();
}
