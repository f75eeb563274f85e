package com.calnobex.commons.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/** Stand-in for the maker's framework: runs code on the Swing event thread. */
public final class ThreadSafeUtil {
	private ThreadSafeUtil() {
	}

	/** Runs now if on the event thread, else later on it. */
	public static void runInDispatchThread(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

	public static void invokeLater(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	/** Runs on the event thread and waits; an exception thrown there is rethrown unchecked. */
	public static void invokeAndWait(Runnable runnable) throws InterruptedException {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}

	public static void invokeAndWaitEx(Runnable runnable) throws InvocationTargetException {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(runnable);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
