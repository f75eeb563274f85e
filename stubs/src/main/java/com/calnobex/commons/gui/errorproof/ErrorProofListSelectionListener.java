package com.calnobex.commons.gui.errorproof;

import org.slf4j.LoggerFactory;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Stand-in for the maker's framework: a selection listener that reports an exception instead of letting it escape. */
public abstract class ErrorProofListSelectionListener implements ListSelectionListener {
	public static ErrorProofListSelectionListener newInstance(ListSelectionListener listener) {
		return new ErrorProofListSelectionListener() {
			@Override
			protected void valueChangedProofed(ListSelectionEvent e) {
				listener.valueChanged(e);
			}
		};
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		try {
			valueChangedProofed(e);
		} catch (RuntimeException ex) {
			LoggerFactory.getLogger(getClass()).error("Selection handling failed", ex);
		}
	}

	protected abstract void valueChangedProofed(ListSelectionEvent e);
}
