/*
 * Extends the summary widget panel with a competitors section: a nested localized form at row 5 of
 * the parent layout that holds a single checkbox. The whole section can be shown or hidden as one
 * unit, and the checkbox is exposed so a controller can read it. Its texts come from a four-slot
 * table that the static initializer fills before any instance exists.
 */
package com.calnobex.ranktracker.report.view;

import com.calnobex.commons.application.modules.widget.settings.SummaryWidgetSettings;
import com.calnobex.commons.application.modules.widget.views.SummaryWidgetPanelView;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import javax.swing.JCheckBox;

public class RTSummaryWidgetPanelView extends SummaryWidgetPanelView {
	
	/**
	 * Built from table entries 3 and 0 as a field initializer, so it exists before the constructor
	 * body places it.
	 */
	private final LocalizedForm competitorsForm = new LocalizedForm(stringTable[3], stringTable[0], false);
	private final JCheckBox competitorCheckBox;

	public RTSummaryWidgetPanelView(SummaryWidgetSettings.FactorType[] factorTypes) {
		super(factorTypes);
		// Placed in row 5 of the inherited builder after the parent constructor has finished.
		builder.add(competitorsForm, cc.xy(1, 5));
		
		// Created in the constructor rather than inline, which is why the final field has no
		// initializer; it uses entry 2 as the key and entry 1 as the second argument.
		competitorCheckBox = new LocalizedCheckBox(new RankTrackerStringKey(stringTable[2]), stringTable[1]);
		competitorsForm.getBuilder().add(competitorCheckBox, cc.xy(1, 1));
	}

	public void setCompetitorsVisible(boolean visible) {
		// Hides or shows the whole nested form, checkbox included, without changing the checkbox's
		// selected state.
		competitorsForm.setVisible(visible);
	}

	public JCheckBox getCompetitorCheckBox() {
		return competitorCheckBox;
	}

	private static final String[] stringTable;

	// decodes the XOR-encoded string table
	static {
		String[] decoded = new String[4];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int nextState = -1;
		// Four passes store slots 0 to 3 in order, moving from the default branch through states 0
		// and 1, and stringTable is set only in the state-2 pass.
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
								key = 60;
								break;
							case 1:
								key = 20;
								break;
							case 2:
								key = 50;
								break;
							case 3:
								key = 8;
								break;
							default:
								key = 87;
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
							target = decoded;
							index = 2;
							encoded = "";
							nextState = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "";
							nextState = 2;
							continue decode;
						case 2:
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
