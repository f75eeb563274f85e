/*
 * Double column that reads each keyword's competition number from its KEI. Its clipboard text
 * comes from one of two renderer formatters, chosen by competition type.
 */
package com.calnobex.ranktracker.views.keyrepresentation.columns;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.ranktracker.data.AbstractKeyword;
import com.calnobex.ranktracker.gui.table.renderer.CompetitionTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.GoogleAdsCompetitionTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Competition of the keyword; a Google Ads value is copied as its level.
 */
public class CompetitionTableColumn extends CalculatedDoubleTypeTableColumn<AbstractKeyword> {
	public CompetitionTableColumn() {
		super(new RankTrackerStringKey("table.longCompetition"), "COMPETITION_COLUMN");
	}

	@Override
	public Double getValueAt(AbstractKeyword obj) {
		// The raw number is returned unformatted; formatting happens only in the cell renderer and
		// in convertToClipboardString.
		return obj.getKEI().getCompetition();
	}

	@Override
	public String convertToClipboardString(AbstractKeyword rowValue) {
		// Only GOOGLE_ADS uses the Google Ads renderer text. Every other type, including a null
		// type (the == test is false), falls through to the generic competition string.
		if (rowValue.getKEI().getCompetitionType() == CompetitionType.GOOGLE_ADS) {
			return GoogleAdsCompetitionTableCellRenderer.getCompetitionRendererStr(rowValue.getKEI().getCompetition());
		}
		return CompetitionTableCellRenderer.getCompetitionStr(rowValue.getKEI().getCompetition());
	}
}
