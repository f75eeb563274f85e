package jxbrowser.util;

import jxbrowser.impl.JxBrowser;

import javax.swing.SwingUtilities;

/** Stand-in for the maker's embedded-browser helpers: makes a browser on the Swing thread and hands it to the caller. */
public final class JxBrowserUtils {
	private JxBrowserUtils() {
	}

	/** Receives a browser once it exists. */
	public interface BrowserCreatedCallback {
		void browserCreated(JxBrowser browser);
	}

	public static void createBrowser(BrowserCreatedCallback callback) {
		SwingUtilities.invokeLater(() -> callback.browserCreated(new JxBrowser()));
	}
}
