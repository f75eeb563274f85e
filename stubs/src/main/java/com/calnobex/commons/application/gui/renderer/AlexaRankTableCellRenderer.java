package com.calnobex.commons.application.gui.renderer;

import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;

import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: shows the global rank of a popularity result. */
public class AlexaRankTableCellRenderer extends DefaultTableCellRenderer {
	@Override
	protected void setValue(Object value) {
		super.setValue(value instanceof AlexaPopularityResult ? ((AlexaPopularityResult) value).getGlobalRank() : value);
	}
}
