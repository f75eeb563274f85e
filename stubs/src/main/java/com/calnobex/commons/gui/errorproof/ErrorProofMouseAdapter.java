package com.calnobex.commons.gui.errorproof;

import org.slf4j.LoggerFactory;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Predicate;

/** Stand-in for the maker's framework: a mouse adapter that reports an exception instead of letting it escape. */
public abstract class ErrorProofMouseAdapter extends MouseAdapter {
	@Override
	public final void mouseReleased(MouseEvent e) {
		run(() -> mouseReleasedProofed(e));
	}

	@Override
	public final void mouseExited(MouseEvent e) {
		run(() -> mouseExitedProofed(e));
	}

	private void run(Runnable r) {
		try {
			r.run();
		} catch (RuntimeException ex) {
			LoggerFactory.getLogger(getClass()).error("Mouse handler failed", ex);
		}
	}

	protected void mouseReleasedProofed(MouseEvent e) {
	}

	protected void mouseExitedProofed(MouseEvent e) {
	}

	/** An adapter running the action on a click the condition accepts. */
	public static MouseAdapter newClickAction(Predicate<MouseEvent> condition, Runnable action) {
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (condition.test(e)) {
					action.run();
				}
			}
		};
	}
}
