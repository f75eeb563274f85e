package com.calnobex.commons.application.modules.validation;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Component;

/** Stand-in for the maker's framework: fails with the given message when a text is empty. */
public class LocalizedNotEmptyValidation {
	private final StringKey message;

	public LocalizedNotEmptyValidation(StringKey message) {
		this.message = message;
	}

	public void validate(Component component, String text) throws LocalizedValidationException {
		if (text == null || text.trim().isEmpty()) {
			throw new LocalizedValidationException(message, component);
		}
	}
}
