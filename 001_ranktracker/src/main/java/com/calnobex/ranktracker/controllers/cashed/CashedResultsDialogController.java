/*
 * Shows the cached-results panel in a dialog sized 920 by 600. `show(...)` hands the search
 * engine, keyword, competitor and keyword position to the panel controller before opening the
 * dialog. `initController` must therefore have run first, because it is what assigns
 * `panelController`.
 */
package com.calnobex.ranktracker.controllers.cashed;

import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.mvc.controllers.OkDialogController;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.IKeywordPosition;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Dimension;

public class CashedResultsDialogController extends OkDialogController {
	
	/**
	 * The first entry becomes the dialog's string key and the second is passed as the next
	 * constructor argument.
	 */
	private static final String[] STRINGS = {
		decode(""),
		decode("")
	};

	private CashedResultsPanelController panelController;

	public CashedResultsDialogController() {
		super(null, new RankTrackerStringKey(STRINGS[0]), STRINGS[1], true);
	}

	/**
	 * Decodes a string of the string table with a repeating XOR key
	 */
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by its index modulo 5, so the five keys repeat
		// every five characters. Applying the same step twice gives back the input. The result is
		// interned.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 85;
					break;
				case 1:
					key = 26;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 72;
					break;
				default:
					key = 51;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	protected void initController() {
		panelController = setContentPane(CashedResultsPanelController.class);
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		view.setSize(new Dimension(920, 600));
	}

	/**
	 * The dialog has no data of its own to reload.
	 */
	@Override
	protected void refreshData() {		
	}
	
	public int show(SearchEngineType searchEngineType, Keyword keyword, Competitor competitor, IKeywordPosition keywordPosition) {
		// The values are stored on the panel before the base `show()` runs, so the panel already
		// holds them when it fills and loads its content.
		panelController.set(searchEngineType, keyword, competitor, keywordPosition);
		return show();
	}
}
