package com.calnobex.ranktracker.summary.controllers;

import com.calnobex.ranktracker.controllers.ChangeKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.ScanKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.ScanRemainingKeywordPositionWizardPanelController;

public class KeywordsRanksSummaryPanelController$ScanRemainingKeywordsWizardDialogController extends
		ChangeKeywordsWizardDialogController {

	private static final String scanRemainingTitle;

	static {
		// Decodes the XOR-encoded constant
		char[] chars = "".toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 87;
					break;
				case 1:
					key = 117;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 5;
					break;
				default:
					key = 67;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		scanRemainingTitle = new String(chars).intern();
	}

	public KeywordsRanksSummaryPanelController$ScanRemainingKeywordsWizardDialogController() {
		super(ScanRemainingKeywordPositionWizardPanelController.class, ScanKeywordsWizardDialogController.TITLE_ALL, scanRemainingTitle);
	}
}
