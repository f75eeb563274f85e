/*
 * Clicks the status bar's webinar link in the running application window and expects a
 * system-browser line on standard error; the link is found by its component name.
 */
package com.calnobex.ranktracker.modules.project.controller;

import com.calnobex.ranktracker.RankTrackerApplicationStarterTest;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.*;

class RankTrackerStatusBarPanelControllerTest {
	/**
	 * Depth-first search of the component tree for the first component with this name; returns
	 * null when none matches.
	 */
	private static Component find(Component c, String name) {
		if (name.equals(c.getName()))
			return c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				if (find(child, name) != null)
					return find(child, name);
		return null;
	}

	@Test
	void webinarLinkOpensInTheSystemBrowser() throws Exception {
		Component link = find(RankTrackerApplicationStarterTest.app().getWindowView(), "webinarLink");
		assertTrue(link.isShowing());
		// Standard error is swapped for an auto-flushing buffer and restored in finally, even if
		// the click throws.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try {
			SwingUtilities.invokeAndWait(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains("System browser: https://www.guide-host.example/webinars/"), log.toString());
	}
}
