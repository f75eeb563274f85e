package com.calnobex.ranktracker.summary.controllers;

import com.calnobex.ranktracker.controllers.ChangeKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.ScanKeywordsWizardDialogController;
import com.calnobex.ranktracker.controllers.SelectSeachEnginesWizardPanelController;

public class KeywordsRanksSummaryPanelController$ScanKeywordsForSummaryWizardDialogController extends
		ChangeKeywordsWizardDialogController {

	private static final String scanTitle;

	static {
		// Decodes the XOR-encoded constant
		char[] chars = "".toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 105;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 53;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 12;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		scanTitle = new String(chars).intern();
	}

	public KeywordsRanksSummaryPanelController$ScanKeywordsForSummaryWizardDialogController() {
		super(SelectSeachEnginesWizardPanelController.class, ScanKeywordsWizardDialogController.TITLE_ALL, scanTitle);
	}
}
