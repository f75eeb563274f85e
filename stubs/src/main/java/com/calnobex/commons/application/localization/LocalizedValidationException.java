package com.calnobex.commons.application.localization;

import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.validation.ValidationException;

import java.awt.Component;

/** Stand-in for the maker's framework: a failed check whose message is read from a string key (none: no message). */
public class LocalizedValidationException extends ValidationException {
	public LocalizedValidationException() {
		this(null);
	}

	public LocalizedValidationException(StringKey key) {
		this(key, null);
	}

	/** No message; focuses the component. Typed Object so that a plain null still picks the StringKey form. */
	public LocalizedValidationException(Object component) {
		this((StringKey) null, (Component) component);
	}

	public LocalizedValidationException(StringKey key, Component component) {
		super(key == null ? null : key.getString(), component);
	}

	public LocalizedValidationException(BundleOptionPaneStringKeySet keySet, Component component) {
		this(keySet.getMessageKey(), component);
	}

	public LocalizedValidationException(BundleOptionPaneStringKeySet keySet, Component component, Throwable cause) {
		this(keySet, component);
		initCause(cause);
	}
}
