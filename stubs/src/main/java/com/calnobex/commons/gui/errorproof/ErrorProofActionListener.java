package com.calnobex.commons.gui.errorproof;

import org.slf4j.LoggerFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Stand-in for the maker's framework: an action listener that reports an exception instead of letting it escape. */
public abstract class ErrorProofActionListener implements ActionListener {
	public static ErrorProofActionListener newInstance(Runnable runnable) {
		return newInstance(e -> runnable.run());
	}

	public static ErrorProofActionListener newInstance(ActionListener listener) {
		return new ErrorProofActionListener() {
			@Override
			protected void actionPerformedProofed(ActionEvent e) {
				listener.actionPerformed(e);
			}
		};
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			actionPerformedProofed(e);
		} catch (RuntimeException ex) {
			LoggerFactory.getLogger(getClass()).error("Action failed", ex);
		}
	}

	protected abstract void actionPerformedProofed(ActionEvent e);
}
