/*
 * Table column for a keyword's KEI value, read from its KEI data as a Double. Its text form uses
 * KEITableCellRenderer.formatKEI.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.gui.table.renderer.KEITableCellRenderer;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;

public class KEITableColumn extends SuggestedKeywordColumn<Double> {
	
	public KEITableColumn() {
		super(
				k -> k.getKei().getKEI(), 
				KeywordResearchWorkspaceSettings.KEI_COLUMN, 
				(ElementalType) DoubleType.TYPE
		);
	}
	
	@Override
	protected String toString(Double object) {
		return KEITableCellRenderer.formatKEI(object);
	}

}
