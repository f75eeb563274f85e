/*
 * Table column for a keyword's cost per click, read from its KEI data. Its text form uses the
 * cost-per-click cell renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.CostPerClickType;
import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.gui.table.renderer.CostPerClickTableCellRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

public class CostPerClickTableColumn extends SuggestedKeywordColumn<CostPerClick> {

	public CostPerClickTableColumn() {
		super(
				k -> k.getKei().getCostPerClick(),
				KeywordResearchWorkspaceSettings.COST_PER_CLICK_COLUMN,
				(ElementalType) CostPerClickType.TYPE);
	}
	
	@Override
	protected String toString(CostPerClick object) {
		// Shares the renderer's static formatter, so the column's text matches what that renderer
		// formats.
		return CostPerClickTableCellRenderer.formatToString(object);
	}

}
