/*
 * Opens the SERP dialog for a keyword on a freshly started application and polls its labels until
 * the licence refusal appears, then checks that the text also names the keyword.
 */
package com.calnobex.ranktracker.modules.serp;

import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.modules.serp.controller.SerpDialogController;
import org.junit.jupiter.api.Test;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertTrue;

class SerpDialogTest {

	@Test
	void theStoredSerpIsRefusedWithoutARegisteredLicence() throws Exception {
		// A one-element array lets the lambda assign the controller.
		RankTrackerApplicationController[] app = new RankTrackerApplicationController[1];
		SwingUtilities.invokeAndWait(() -> (app[0] = new RankTrackerApplicationController()).start("test"));
		SerpDialogController dialog = new PanelController() {
		}.createDialog(SerpDialogController.class);
		dialog.setSettings(new SerpDialogSettings("red shoes", app[0].getProjectFactory().create().getUseSearchEngineList().getList().get(0), new Date()));
		SwingUtilities.invokeAndWait(dialog::show);
		String text = "";
		// Polls for up to 50 × 100 ms = 5 s; the dialog is closed before the assert, so it doesn't
		// stay open if the text never came.
		for (int i = 0; i < 50 && !text.contains("registered licence"); i++) {
			Thread.sleep(100);
			text = labels(dialog.getDialogView());
		}
		SwingUtilities.invokeAndWait(dialog::close);
		assertTrue(text.contains("registered licence") && text.contains("red shoes"), text);
	}

	/**
	 * Joins each JLabel's text with a trailing | and recurses into other containers; labels are
	 * matched first, so their own children are skipped.
	 */
	static String labels(Container container) {
		StringBuilder text = new StringBuilder();
		for (Component c : container.getComponents()) {
			text.append(c instanceof JLabel l ? l.getText() + "|" : c instanceof Container k ? labels(k) : "");
		}
		return text.toString();
	}
}
