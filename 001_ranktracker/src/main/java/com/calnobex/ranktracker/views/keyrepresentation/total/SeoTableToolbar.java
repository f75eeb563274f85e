/*
 * Builds the toolbar of totals for the SEO view of a keyword table. It adds four renderers, left
 * to right: number of searches, competition, KEI and expected visits, each paired with a localized
 * label keyed from the decoded string table. The provider finder passed in goes only to the
 * expected-visits renderer.
 */
package com.calnobex.ranktracker.views.keyrepresentation.total;

import com.calnobex.commons.gui.PureToolBarPanel;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;

public class SeoTableToolbar extends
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
						key = 75;
						break;
					case 1:
						key = 119;
						break;
					case 2:
						key = 17;
						break;
					case 3:
						key = 46;
						break;
					default:
						key = 26;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			stringTable[index] = new String(chars).intern();
		}
	}

	public SeoTableToolbar(ProviderFinder providerFinder) {
		super();
		int loopFlag = TotalRenderer.loopFlag;
		setBackground(Color.WHITE);
		this
				.addTotalComp(new NumberOfSearchesTotalRenderer<>(),
						new RankTrackerStringKey(stringTable[0]));
		addSeparator(PureToolBarPanel.VERTICAL);
		addSpacer();
		this
				.addTotalComp(new CompetitionTotalRenderer<>(),
						new RankTrackerStringKey(stringTable[1]));
		addSeparator(PureToolBarPanel.VERTICAL);
		addSpacer();
		this
				.addTotalComp(new KeiTotalRenderer<>(),
						new RankTrackerStringKey(stringTable[3]));
		addSeparator(PureToolBarPanel.VERTICAL);
		addSpacer();
		// This renderer needs the provider finder to look up the current project's country
		// settings on each reset.
		this
				.addTotalComp(new ExpectedVisitsTotalRenderer<>(providerFinder),
						new RankTrackerStringKey(stringTable[2]));
		addHorizontalSpacer(1.0);
		if (loopFlag != 0) {
			RankTrackerStringKey.toggleState = !RankTrackerStringKey.toggleState;
		}
	}
}
