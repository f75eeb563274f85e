/*
 * Table column for a keyword's competition value, read from its KEI data as a Double under the
 * competition column setting. Text output depends on the competition type. Google Ads competition
 * is formatted by the Google Ads renderer, and any other type by the generic competition
 * formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.FoundSuggestedKeyword;
import com.calnobex.ranktracker.gui.table.renderer.CompetitionTableCellRenderer;
import com.calnobex.ranktracker.gui.table.renderer.GoogleAdsCompetitionTableCellRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

public class CompetitionTableColumn extends SuggestedKeywordColumn<Double> {

	public CompetitionTableColumn() {
		super(
				k -> k.getKei().getCompetition(), 
				KeywordResearchWorkspaceSettings.COMPETITION_COLUMN, 
				(ElementalType) DoubleType.TYPE
		);
	}

	@Override
	public String convertToClipboardString(FoundSuggestedKeyword rowValue) {
		// Uses the same branch as convertToString below, so the clipboard text and the string form
		// agree for every row.
		if(rowValue.getKei().getCompetitionType() == CompetitionType.GOOGLE_ADS) {
			return GoogleAdsCompetitionTableCellRenderer.getCompetitionRendererStr(rowValue.getKei().getCompetition());
		} else {
			return CompetitionTableCellRenderer.getCompetitionStr(rowValue.getKei().getCompetition());
		}
	}

	@Override
	public String convertToString(FoundSuggestedKeyword rowValue) {
		if(rowValue.getKei().getCompetitionType() == CompetitionType.GOOGLE_ADS) {
			return GoogleAdsCompetitionTableCellRenderer.getCompetitionRendererStr(rowValue.getKei().getCompetition());
		} else {
			return CompetitionTableCellRenderer.getCompetitionStr(rowValue.getKei().getCompetition());
		}
	}

}
