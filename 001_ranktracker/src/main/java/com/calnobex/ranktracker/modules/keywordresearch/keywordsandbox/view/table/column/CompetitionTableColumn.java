/*
 * Column that shows a keyword's competition score as a double, read from its KEI data. For
 * clipboard text it does not use a single formatter but picks one by the source of the competition
 * value.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.gui.table.renderer.CompetitionTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.GoogleAdsCompetitionTableCellRenderer;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class CompetitionTableColumn extends CalculatedDoubleTypeTableColumn<HistoricalKeyword> {
	public CompetitionTableColumn() {
		super(new RankTrackerStringKey("table.longCompetition"), "COMPETITION_COLUMN");
	}

	@Override
	public Double getValueAt(HistoricalKeyword obj) {
		return obj.getKei().getCompetition();
	}

	@Override
	public String convertToClipboardString(HistoricalKeyword rowValue) {
		if (rowValue.getKEI().getCompetitionType() == CompetitionType.GOOGLE_ADS) {
			return GoogleAdsCompetitionTableCellRenderer.getCompetitionRendererStr(rowValue.getKEI().getCompetition());
		}
		return CompetitionTableCellRenderer.getCompetitionStr(rowValue.getKEI().getCompetition());
	}
}
