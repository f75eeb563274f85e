/*
 * Table widget settings panel for a keyword-ranks summary that adds a competitor checkbox as the
 * parent's extra component and hands it out through a getter. Its label data comes from a two-slot
 * table that the static initializer fills when the class loads.
 */
package com.calnobex.ranktracker.report.view;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetColumnManager;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JCheckBox;

/**
 * Rank tracker report "Keyword Ranks Summary" widget panel view
 *
 * 
 */
public class KeywordRanksSummaryWidgetPanelView extends TableWidgetSettingsPanelView {
	
	/**
	 * Entry 1 is the string key and entry 0 is the second argument, the reverse of the order in
	 * the by-keyword panel.
	 */
	private final JCheckBox competitorCheckBox = new LocalizedCheckBox(new RankTrackerStringKey(stringTable[1]), stringTable[0]);

	public JCheckBox getCompetitorCheckBox() {
		return competitorCheckBox;
	}

	public KeywordRanksSummaryWidgetPanelView(WidgetColumnManager columnManager) {
		super(columnManager);
		// Registers the same checkbox instance that getCompetitorCheckBox returns, so state set
		// through either path is shared.
		setExtraComponent(competitorCheckBox);
	}

	

	private static final String[] stringTable;

	// decodes the XOR-encoded string table
	static {
		String[] decoded = new String[2];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int nextState = -1;
		// Two passes fill slot 0 and then slot 1; stringTable is assigned only in the second pass,
		// in state 0.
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
						// The key cycles through five values chosen by position modulo 5.
						switch (pos % 5) {
							case 0:
								key = 28;
								break;
							case 1:
								key = 74;
								break;
							case 2:
								key = 43;
								break;
							case 3:
								key = 81;
								break;
							default:
								key = 101;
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
