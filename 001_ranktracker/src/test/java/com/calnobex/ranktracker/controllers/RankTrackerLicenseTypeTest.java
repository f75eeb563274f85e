/*
 * Checks licence limits at the free tier and the licence state shown in the running application.
 * The first test reads FREE limits from a fresh license type and the upgrade needed to go past
 * them. The second test uses the shared application from RankTrackerApplicationStarterTest,
 * refreshes its licence and checks the about panel and trial message on the event thread.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.controllers.License;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.RankTrackerApplicationStarterTest;
import org.junit.jupiter.api.Test;

import javax.swing.SwingUtilities;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import static com.calnobex.ranktracker.controllers.RankTrackerLicenseType.*;
import static org.junit.jupiter.api.Assertions.*;

class RankTrackerLicenseTypeTest {
	@Test
	void unregisteredProgramRunsAtFreeTierWithItsLimits() {
		RankTrackerLicenseType free = (RankTrackerLicenseType) new RankTrackerLicenseTypeFactory().getLicenseType();
		assertEquals(License.FREE, free.getType());
		int limit = free.getKeywordsLimit();
		// Limits are inclusive: exactly the keyword limit is allowed, and one more is refused.
		assertTrue(free.isAllowed(ADD_KEYWORDS, limit));
		assertFalse(free.isAllowed(ADD_KEYWORDS, limit + 1));
		assertFalse(free.isAllowed(ADD_COMPETITORS, free.getCompetitorsLimit() + 1));
		assertFalse(free.isAllowed(RECORD_SERP_HISTORY));
		assertFalse(free.isAllowed(AbstractLicenseType.COPY_AS_TEXT));
		// One keyword past the free limit needs STARTUP.
		AbstractLicenseType upgrade = AbstractLicenseType.findNecessaryLicenseType(free, ADD_KEYWORDS, limit + 1);
		assertEquals(License.STARTUP, upgrade.getType());
	}

	@Test
	void aboutPanelAndTrialMessageShowTheUnregisteredStateAfterAskingTheServerAgain() throws Exception {
		RankTrackerApplicationController app = RankTrackerApplicationStarterTest.app();
		List<Object> keys = new ArrayList<>();
		// A two-slot array carries the trial flags out of the lambda, which can only capture
		// effectively final locals.
		boolean[] trial = new boolean[2];
		// All UI calls run on the event thread, and invokeAndWait blocks until they are done
		// before the asserts.
		SwingUtilities.invokeAndWait(() -> {
			app.updateLicenseType();
			// Every child of the about view is cast to LocalizedLabel, and its string key name is
			// collected for the check below.
			for (Component c : ((PanelController) app.createDialog(app.getAboutPanelControllerClass())).getView().getComponents())
				keys.add(((LocalizedLabel) c).getKey().getKey());
			app.showTrialMessage();
			trial[0] = app.isTrialMessageShowed();
			// Read once after show and once after hide, so the pair must come out true and then
			// false.
			app.hideTrialMessage();
			trial[1] = app.isTrialMessageShowed();
		});
		assertEquals(License.FREE, app.getLicenseType().getType());
		assertTrue(keys.contains("about.license.unregistered"));
		assertTrue(trial[0]);
		assertFalse(trial[1]);
	}
}
