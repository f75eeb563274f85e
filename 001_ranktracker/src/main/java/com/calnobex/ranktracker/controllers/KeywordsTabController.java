/*
 * Builds the keywords tab as a container of three sub-tabs: a ranks summary, a split-pane keyword
 * data view and a keyword map. initController registers them in that order and keeps the
 * controllers returned for the data and map tabs in fields, so they can be activated or fetched
 * later. The data tab is opened at initialization and again on every refresh. Tab labels and the
 * view property key come from STRINGS, which the static initializer fills before any constructor
 * runs.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.mvc.controllers.MultiTypeLazyTabController;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.ranktracker.modules.keywordmap.controller.KeywordMapPanelController;
import com.calnobex.ranktracker.summary.controllers.KeywordsRanksSummaryPanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class KeywordsTabController extends MultiTypeLazyTabController {
	private KeywordsSplitPaneController keywordDataTab;
	private KeywordMapPanelController keywordMapMainTabController;
	/**
	 * Five entries, indexes 0 to 4: index 4 is the tab name given to the superclass, 0 to 2 label
	 * the sub-tabs, and 3 is the property key set on the view.
	 */
	private static final String[] STRINGS;

	// Decodes the obfuscated string constants.
	static {
		// Slots are filled in the order 0, 1, 2, 3, 4: nextCase starts at -1, so the default
		// branch writes slot 0, and each later case writes the current slot and moves to the next;
		// case 3 writes slot 4 and only then publishes the array to STRINGS.
		String[] decoded = new String[5];
		String[] target = decoded;
		int slot = 0;
		String encoded = "";
		int nextCase = -1;
		decode: while (true) {
			int currentCase = nextCase;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int limit = length;
			char[] buffer = chars;
			int phase;
			if (length <= 1) {
				phase = 0;
			} else {
				phase = 1;
			}
			while (true) {
				if (phase == 0) {
					char[] work = buffer;
					int index = position;
					while (limit > 0) {
						char c = work[index];
						int key;
						// Each character is XORed with a key picked by its position modulo five,
						// so the key pattern repeats every five characters.
						switch (position % 5) {
							case 0:
								key = 44;
								break;
							case 1:
								key = 117;
								break;
							case 2:
								key = 83;
								break;
							case 3:
								key = 104;
								break;
							default:
								key = 97;
								break;
						}
						work[index] = (char) (c ^ key);
						position++;
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						index = limit;
					}
					phase = 1;
					continue;
				}
				if ((limit = limit) <= position) {
					String value = new String(buffer).intern();
					int index = limit;
					switch (currentCase) {
						case 0:
							target[slot] = value;
							target = decoded;
							slot = 2;
							encoded = "";
							nextCase = 1;
							continue decode;
						case 1:
							target[slot] = value;
							target = decoded;
							slot = 3;
							encoded = "";
							nextCase = 2;
							continue decode;
						case 2:
							target[slot] = value;
							target = decoded;
							slot = 4;
							encoded = "";
							nextCase = 3;
							continue decode;
						case 3:
							target[slot] = value;
							STRINGS = decoded;
							break decode;
						default:
							target[slot] = value;
							target = decoded;
							slot = 1;
							encoded = "";
							nextCase = 0;
							continue decode;
					}
				}
				phase = 0;
			}
		}
	}

	public KeywordsTabController() {
		super(STRINGS[4]);
	}

	@Override
	protected void initController() {
		addTab(new RankTrackerStringKey(STRINGS[0]), KeywordsRanksSummaryPanelController.class);
		// The reference returned by addTab is kept so activateKeywordsDataTab and
		// getKeywordDataTab can reach this tab; calling activateKeywordsDataTab before this line
		// would pass null to activateTab.
		keywordDataTab = addTab(new RankTrackerStringKey(STRINGS[2]), KeywordsSplitPaneController.class);
		keywordMapMainTabController = addTab(new RankTrackerStringKey(STRINGS[1]), KeywordMapPanelController.class);
		// The data tab is opened only after all three tabs are registered.
		activateKeywordsDataTab();
	}

	@Override
	protected void viewCreated(TabView tabView) {
		// The flag under STRINGS[3] is set once, when the tab view is created.
		tabView.setProperty(STRINGS[3], Boolean.TRUE);
	}

	@Override
	protected void refreshData() {
		// Every refresh switches back to the data tab, even if the summary or map tab was showing.
		activateKeywordsDataTab();
	}

	public void activateKeywordsDataTab() {
		activateTab(keywordDataTab);
	}

	/**
	 * This opens the same tab that getKeywordMapMainTabController returns.
	 */
	public void activateSemanticCoreTab() {
		activateTab(keywordMapMainTabController);
	}

	public KeywordMapPanelController getKeywordMapMainTabController() {
		return keywordMapMainTabController;
	}

	public KeywordsSplitPaneController getKeywordDataTab() {
		return keywordDataTab;
	}
}
