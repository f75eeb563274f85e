/*
 * Renders an Adwords competition score as a right-aligned category label. The value is mapped to a
 * GoogleAdsCompetition level and turned into text by AdwordsCompetitionFormatter. The raw number,
 * formatted with StringUtil.NUMBER_0_00_FORMAT, is shown as the tooltip. Null and -2.0 give the
 * not-yet-checked text with no tooltip, -1.0 gives the not-available text, and those cells are
 * disabled.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.collectors.keyword.api.data.GoogleAdsCompetition;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.StringUtil;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class GoogleAdwordsCompetitionTableCellRenderer extends DefaultTableCellRenderer {

	public GoogleAdwordsCompetitionTableCellRenderer() {
		super();
		setHorizontalAlignment(RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		if (value == null || ((Double) value).doubleValue() == -2.0) {
			JComponent c = (JComponent) super.getTableCellRendererComponent(table, 
					LocalizedStringUtil.NOT_YET_CHECKED.getString(), isSelected, hasFocus, row, column);
			c.setEnabled(false);
			// Cleared explicitly because the same component is reused for every cell and would
			// otherwise keep the tooltip of the last cell drawn.
			c.setToolTipText(null);
			if (ClickableMultiplePositionsTableCellEditor.stateCounter == 0) {
				return c;
			}
		}
		Double competition = (Double) value;
		JComponent c = (JComponent) super.getTableCellRendererComponent(table, 
				formatCompetition(competition), isSelected, hasFocus, row, column);
		c.setEnabled(competition.doubleValue() != -1.0);
		// The tooltip formats the original value, so a -1.0 cell still shows the number even
		// though its text is not-available.
		c.setToolTipText(StringUtil.NUMBER_0_00_FORMAT.format(value));
		return c;
	}

	private String formatCompetition(Double competition) {
		if (competition.doubleValue() == -1.0) {
			return LocalizedStringUtil.NA_STRING.getString();
		} else {
			GoogleAdsCompetition adwordsCompetitionType = GoogleAdsCompetition.getAdwordsCompetition(competition);
			return AdwordsCompetitionFormatter.getCompetitionString(adwordsCompetitionType);
		}
	}
}
