package com.calnobex.commons.gui.errorproof;

import org.slf4j.LoggerFactory;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/** Stand-in for the maker's framework: a Swing action that reports an exception instead of letting it escape. */
public abstract class ErrorProofAbstractAction extends AbstractAction {
	public static ErrorProofAbstractAction newAction(Runnable runnable) {
		return new ErrorProofAbstractAction() {
			@Override
			protected void actionPerformedProofed(ActionEvent e) {
				runnable.run();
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
