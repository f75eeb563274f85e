/*
 * Builds the toolbar of totals for the PPC view of a keyword table. It adds four renderers, left
 * to right: number of searches, competition, cost per click and estimated monthly cost. Each
 * renderer is paired with a localized label whose key comes from the decoded string table. A
 * horizontal spacer closes the row.
 */
package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.commons.gui.PureToolBarPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;

public class PpcTableToolbar extends
		TableTotalToolbarView {
	/**
	 * Filled by the static block below. Each of the four entries is the key of one total's label.
	 */
	private static final String[] stringTable = new String[4];

	// XOR-decodes the string table
	static {
		String[] encoded = { "", "", "", "" };
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 89;
						break;
					case 1:
						key = 59;
						break;
					case 2:
						key = 2;
						break;
					case 3:
						key = 125;
						break;
					default:
						key = 111;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			stringTable[index] = new String(chars).intern();
		}
	}

	public PpcTableToolbar() {
		super();
		int loopFlag = TotalRenderer.loopFlag;
		setBackground(Color.WHITE);
		this
				.addTotalComp(new NumberOfSearchesTotalRenderer<>(),
						new RankTrackerStringKey(stringTable[2]));
		// A vertical separator and a spacer sit between neighbouring totals, but not after the
		// last one.
		addSeparator(PureToolBarPanel.VERTICAL);
		addSpacer();
		this
				.addTotalComp(new CompetitionTotalRenderer<>(),
						new RankTrackerStringKey(stringTable[1]));
		addSeparator(PureToolBarPanel.VERTICAL);
		addSpacer();
		this
				.addTotalComp(new CostPerClickTotalRenderer<>(),
						new RankTrackerStringKey(stringTable[0]));		
		addSeparator(PureToolBarPanel.VERTICAL);
		addSpacer();
		this
				.addTotalComp(new EstimatedCostInMoTotalRenderer<>(),
						new RankTrackerStringKey(stringTable[3]));
		
		addHorizontalSpacer(1.0);
		if (RankTrackerStringKey.toggleState) {
			loopFlag++;
			TotalRenderer.loopFlag = loopFlag;
		}
	}
}
