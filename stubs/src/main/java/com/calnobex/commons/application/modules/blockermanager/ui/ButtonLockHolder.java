package com.calnobex.commons.application.modules.blockermanager.ui;

import com.calnobex.commons.gui.util.IconSize;

import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/** Stand-in for the maker's framework: a button that stays disabled while its task lock is held, apart from its own enabled state. */
public class ButtonLockHolder<B extends AbstractButton> {

	private final B button;
	private boolean enabled = true, locked;

	public ButtonLockHolder(B button, IconSize iconSize) {
		this.button = button;
	}

	public B getButton() {
		return button;
	}

	public void addActionListener(ActionListener listener) {
		button.addActionListener(listener);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		button.setEnabled(enabled && !locked);
	}

	public void setFocusable(boolean focusable) {
		button.setFocusable(focusable);
	}

	public void setOpaque(boolean opaque) {
		button.setOpaque(opaque);
	}

	public void lock(boolean locked) {
		this.locked = locked;
		setEnabled(enabled);
	}
}
