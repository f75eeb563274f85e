/*
 * Starts the application through its real main method once per test run and hands the running
 * controller to other tests through app(). The single test checks that the main window shows a
 * menu bar, a toolbar, a non-empty status bar and the projects area, with no project open and no
 * trial message.
 */
package com.calnobex.ranktracker;

import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerToolBarController;
import com.calnobex.ranktracker.modules.project.view.RankTrackerMenuBarView;
import com.calnobex.ranktracker.util.RankTrackerApplicationParameters;
import org.junit.jupiter.api.Test;

import javax.swing.JFrame;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;

import static org.junit.jupiter.api.Assertions.*;

public class RankTrackerApplicationStarterTest {
	/**
	 * Cached across calls and test classes; set only once a showing JFrame is found.
	 */
	private static RankTrackerApplicationController app;

	/** The application, started once per run the way its start command starts it. */
	public static synchronized RankTrackerApplicationController app() throws Exception {
		// Polls at most 300 times at 100 ms, about 30 seconds, and starts main only on the first
		// pass; if no frame appears in that time, null is returned.
		for (int i = 0; app == null && i < 300; i++) {
			if (i == 0)
				RankTrackerApplicationStarter.main(new String[0]);
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof JFrame && w.isShowing())
					app = (RankTrackerApplicationController) new PanelController() {}.getApplicationController();
		}
		return app;
	}

	@Test
	void startOpensTheMainWindowWithMenuToolbarStatusBarAndProjectsArea() throws Exception {
		JFrame frame = (JFrame) app().getWindowView();
		assertTrue(frame.isShowing());
		assertInstanceOf(RankTrackerApplicationParameters.class, app.getParameters());
		assertInstanceOf(RankTrackerMenuBarView.class, frame.getJMenuBar());
		assertInstanceOf(RankTrackerToolBarController.class, app.getApplicationToolBarController());
		assertTrue(app.getApplicationToolBarController().getContainer().isShowing());
		// The status bar is taken from the SOUTH region of the content pane, so this relies on the
		// content pane using a BorderLayout.
		Container statusBar = (Container) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		assertTrue(statusBar.isShowing() && statusBar.getComponentCount() > 0);
		assertTrue(app.getProjectsTab().getContainer().isShowing());
		assertFalse(app.getProjectsTab().hasOpenProject());
		assertFalse(app.isTrialMessageShowed());
	}
}
