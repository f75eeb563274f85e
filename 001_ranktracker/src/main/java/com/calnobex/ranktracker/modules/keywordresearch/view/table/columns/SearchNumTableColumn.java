/*
 * Table column for a keyword's search volume, read from its KEI data and typed as a search volume
 * range. Its text form is the same string the search volume export converter writes.
 */
package com.calnobex.ranktracker.modules.keywordresearch.view.table.columns;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.SearchVolumeRangeType;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchWorkspaceSettings;
import com.calnobex.ranktracker.util.export.SearchVolumeExportImportConverter;

public class SearchNumTableColumn extends SuggestedKeywordColumn<SearchVolume> {
    
	/**
	 * One converter is held in a static field and shared by every instance of the column.
	 */
	private static final SearchVolumeExportImportConverter CONVERTER = new SearchVolumeExportImportConverter();  
    
    public SearchNumTableColumn() {
        super(
                k -> k.getKei().getSearchVolume(),
                KeywordResearchWorkspaceSettings.NUMBER_OF_SEARCHES_COLUMN, 
                (ElementalType) SearchVolumeRangeType.TYPE);
    }
    
	@Override
	protected String toString(SearchVolume object) {
		// Uses the converter's export form rather than a cell renderer's, so the text matches
		// exported search volumes.
		return CONVERTER.exportValue(object);
	}

}
