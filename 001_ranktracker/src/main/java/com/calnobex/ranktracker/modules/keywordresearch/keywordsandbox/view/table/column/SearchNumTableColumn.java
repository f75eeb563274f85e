/*
 * Column that shows a keyword's search volume as a SearchVolume object from its KEI data, turned
 * into text by the search-number column renderer's formatter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.SearchVolumeRangeType;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;

public class SearchNumTableColumn extends CalculatedTypeTableColumn<HistoricalKeyword, SearchVolume> {
	public SearchNumTableColumn() {
		// The search-volume range field type is cast to ElementalType to match the constructor,
		// and the column is declared as a number column even though its values are SearchVolume
		// objects.
		super((ElementalType) SearchVolumeRangeType.TYPE, new RankTrackerStringKey("table.searchNumber"), "NUMBER_OF_SEARCHES_COLUMN", ColumnType.NUMBER);
	}

	@Override
	public SearchVolume getValueAt(HistoricalKeyword obj) {
		return obj.getKei().getSearchVolume();
	}

	@Override
	protected String toString(SearchVolume value) {
		return SearchNumberColumnRenderer.formatToString(value);
	}
}
