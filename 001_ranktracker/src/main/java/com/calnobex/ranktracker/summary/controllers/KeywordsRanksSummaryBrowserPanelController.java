/*
 * Shows the keyword-ranks summary page in an embedded browser panel and handles clicks on its
 * internal links. The static initializer rebuilds the panel name one char at a time, and the
 * constructor passes that name to the superclass. A listener is made for each browser. It compares
 * each clicked link with the summary generator's remaining-check link. On a match, it opens the
 * remaining-keywords scan dialog for the project panel currently selected in the application's
 * projects tab.
 */
package com.calnobex.ranktracker.summary.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.ModuleBrowserPanelController;
import com.calnobex.commons.application.controllers.ModuleBrowserPanelController.HandleInternalLinkMouseAdapter;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectPanelController;
import com.calnobex.ranktracker.modules.project.controller.RankTrackerProjectsTabController;

import com.calnobex.ranktracker.summary.util.KeywordsRanksSummaryHTMLGenerator;
import jxbrowser.impl.JxBrowser;

public class KeywordsRanksSummaryBrowserPanelController extends
		ModuleBrowserPanelController {

	private static final String panelName;

	static {
		// Decodes the XOR-encoded constant
		char[] chars = "".toCharArray();
		int index = 0;
		// The length test is needed because a do-while runs its body once before testing its
		// condition.
		if (chars.length > 0) do {
			int key;
			switch (index % 5) {
				case 0:
					key = 77;
					break;
				case 1:
					key = 21;
					break;
				case 2:
					key = 47;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 28;
					break;
			}
			// The key repeats every five chars, so index 7 gives 7 % 5 = 2 and key 47.
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		panelName = new String(chars).intern();
	}

	public KeywordsRanksSummaryBrowserPanelController() {
		super(panelName);
	}

	@Override
	protected HandleInternalLinkMouseAdapter createMouseListener(JxBrowser browser) {
		// The third argument is ignored by the listener's constructor, so null is enough.
		return new InternalLinkMouseListener(this, browser, null);
	}

	private RankTrackerProjectPanelController getCurrentProjectPanel() {
		// Both casts assume the application controller is an ApplicationControllerImpl and that
		// its projects tab is the rank-tracker one.
		RankTrackerProjectsTabController controller = (RankTrackerProjectsTabController) ((ApplicationControllerImpl) getApplicationController()).getProjectsTab();
		return controller.getCurrentProjectPanelController();
	}

	// Accessor for the mouse listener class of this package
	static RankTrackerProjectPanelController getProjectPanel(KeywordsRanksSummaryBrowserPanelController controller) {
		return controller.getCurrentProjectPanel();
	}

	/** Checks the keywords not checked yet when their link is clicked; other links open in the system browser. */
	static class InternalLinkMouseListener extends HandleInternalLinkMouseAdapter {
		private final KeywordsRanksSummaryBrowserPanelController controller;

		InternalLinkMouseListener(KeywordsRanksSummaryBrowserPanelController controller, JxBrowser browser, Object unused) {
			super(browser);
			this.controller = controller;
		}

		/**
		 * Only the remaining-check link is acted on in this override, and any other link falls
		 * through with no call.
		 */
		protected void handleLink(String link) {
			if (KeywordsRanksSummaryHTMLGenerator.CHECK_REMAINING_LINK.equals(link))
				KeywordsRanksSummaryPanelController.showScanRemainingKeywordsDialog(getProjectPanel(controller));
		}
	}
}
