/*
 * Table column for a keyword's expected ad clicks, read from its KEI data as an Integer. Its text
 * form uses the expected clicks cell renderer's format.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.ranktracker.gui.table.renderer.ExpectedClicksTableCellRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

public class ExpectedClicksTableColumn extends SuggestedKeywordColumn<Integer> {
    
    public ExpectedClicksTableColumn() {
        super(
                k -> k.getKei().getExpectedClicks(),
                KeywordResearchWorkspaceSettings.EXPECTED_AD_CLICKS_COLUMN,
                (ElementalType) IntegerType.TYPE);
    }
    
    @Override
	protected String toString(Integer object) {
		// Delegates to the renderer's static format, so the column and the renderer share one
		// format.
		return ExpectedClicksTableCellRenderer.format(object);
	}
}
