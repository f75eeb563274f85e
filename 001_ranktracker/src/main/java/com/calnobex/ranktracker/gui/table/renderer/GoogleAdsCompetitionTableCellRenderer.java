/*
 * Renders a Double competition value as right-aligned cell text, turning the special negative
 * values into localized labels and showing them disabled. A null value and -2.0 are handled alike,
 * as not yet checked. Any other value is passed to getCompetitionRendererStr for its label, with
 * the raw number shown as a two-decimal tooltip.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.collectors.keyword.api.data.GoogleAdsCompetition;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.ranktracker.gui.AdwordsCompetitionFormatter;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class GoogleAdsCompetitionTableCellRenderer extends DefaultTableCellRenderer {

	public GoogleAdsCompetitionTableCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
		JComponent component;
		// -2.0 marks a value that has not been checked yet
		if ((value != null) && ((Double) value).doubleValue() != -2.0) {
			Double competition = (Double) value;
			// The label comes from getCompetitionRendererStr, so -1.0 shows the N/A label. Every
			// other value, -3.0 included, is converted by
			// GoogleAdsCompetition.getAdwordsCompetition.
			component = (JComponent) super.getTableCellRendererComponent(table, getCompetitionRendererStr(competition), selected, focus, row, column);
			// -1.0 is N/A, -3.0 means the value could not be determined
			component.setEnabled(competition.doubleValue() != -1.0 &&
					competition.doubleValue() != -3.0);
			component.setToolTipText(FormatUtil.NUMBER_0_00_FORMAT.format(value));
		} else {
			// DefaultTableCellRenderer reuses one component for every cell, so the tooltip must be
			// reset to null here. Otherwise a tooltip left over from an earlier cell would show.
			component = (JComponent) super.getTableCellRendererComponent(table, LocalizedStringUtil.NOT_YET_CHECKED.getString(), selected, focus, row, column);
			component.setEnabled(false);
			component.setToolTipText(null);
		}
		return component;
	}

	/**
	 * Unlike the renderer, this has no null check, so a null argument throws NullPointerException
	 * when it is unboxed.
	 */
	public static String getCompetitionRendererStr(Double competition) {
		if (competition.doubleValue() == -1.0) {
			return LocalizedStringUtil.NA_STRING.getString();
		} else if (competition.doubleValue() == -2.0) {
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else {
			GoogleAdsCompetition keywordPlannerCompetition = GoogleAdsCompetition.getAdwordsCompetition(competition);
			return AdwordsCompetitionFormatter.getCompetitionString(keywordPlannerCompetition);
		}
	}	
}
