package com.calnobex.commons.validation;

import java.awt.Component;

/** Stand-in for the maker's framework: input that failed a check; may name the component to focus. */
public class ValidationException extends Exception {
	private final Component component;

	public ValidationException(String message, Component component) {
		super(message);
		this.component = component;
	}

	public Component getComponent() {
		return component;
	}
}
