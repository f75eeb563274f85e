package com.calnobex.commons.application.controllers.masterslave;

/** Stand-in for the maker's framework: a slave panel that follows its master's selection. */
public interface MasterChangeAware extends MasterChangeListener {
}
