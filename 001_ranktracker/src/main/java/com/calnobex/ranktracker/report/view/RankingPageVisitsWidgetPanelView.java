/*
 * Settings panel for a ranking-page visits widget that shows only the inherited title panel, at
 * row 1. The two strings passed to the parent constructor come from a table that the static
 * initializer fills when the class loads.
 */
package com.calnobex.ranktracker.report.view;

import com.calnobex.commons.application.modules.widget.views.settings.TitledWidgetSettingsPanelView;

/**
 * Ranking Page visits widget settings panel view
 *
 */
public class RankingPageVisitsWidgetPanelView extends TitledWidgetSettingsPanelView {

	public RankingPageVisitsWidgetPanelView() {
		// Entry 1 goes first and entry 0 second; the table is complete here because static
		// initialization runs before any constructor call.
		super(stringTable[1], stringTable[0]);
		// The parent builds the title panel; this class only places it at column 1, row 1.
		add(createTitlePanel(), cc.xy(1, 1));
	}

	

	private static final String[] stringTable;

	// decodes the XOR-encoded string table
	static {
		String[] decoded = new String[2];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int nextState = -1;
		// Slot 0 is stored in the first pass, in the default state, and slot 1 in the second pass,
		// which also assigns stringTable.
		decode: while (true) {
			int state = nextState;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int xorDone;
			if (length == 1) {
				xorDone = 0;
			} else {
				xorDone = 1;
			}
			while (true) {
				if (xorDone == 0) {
					char[] work = buffer;
					int at = pos;
					while (true) {
						char ch = work[at];
						int key;
						switch (pos % 5) {
							case 0:
								key = 48;
								break;
							case 1:
								key = 84;
								break;
							case 2:
								key = 3;
								break;
							case 3:
								key = 76;
								break;
							default:
								key = 11;
								break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if ((limit = limit) != 0) {
							break;
						}
						work = buffer;
						at = limit;
					}
					xorDone = 1;
					continue;
				}
				if ((limit = limit) <= pos) {
					String value = new String(buffer).intern();
					int end = limit;
					switch (state) {
						case 0:
							target[index] = value;
							stringTable = decoded;
							break decode;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "";
							nextState = 0;
							continue decode;
					}
				}
				xorDone = 0;
			}
		}
	}
}
