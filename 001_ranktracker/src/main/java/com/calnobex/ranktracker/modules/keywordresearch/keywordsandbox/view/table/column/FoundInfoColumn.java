/*
 * Column that lists where a keyword was found, as a collection of found-in records. Values are put
 * in a fixed order, sorting compares the lists, and the text is the records merged into one
 * string.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view.table.column;

import com.calnobex.commons.application.gui.ctable.column.CalculatedTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.ColumnType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.ranktracker.data.HistoricalKeyword;
import com.calnobex.ranktracker.data.api.IFoundInfo;
import com.calnobex.ranktracker.data.types.FoundInfoType;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchSuggesterUtils;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Collection;
import java.util.stream.Collectors;

public class FoundInfoColumn extends CalculatedTypeTableColumn<HistoricalKeyword, Collection<? extends IFoundInfo>> {
	public FoundInfoColumn() {
		super((ElementalType) FoundInfoType.TYPE, new RankTrackerStringKey("table.foundIn"), "FOUND_IN_COLUMN", ColumnType.TEXT);
	}

	@Override
	public Collection<? extends IFoundInfo> getValueAt(HistoricalKeyword keyword) {
		return keyword.getFoundInList().stream()
				.sorted((o1, o2) -> {
					int i = KeywordResearchSuggesterUtils.compareByTypes(o1.getSuggesterType(), o2.getSuggesterType());
					return i == 0 && o1.getSuggesterType().equals(KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE.getType()) ?
							o1.getSearchUrl().compareTo(o2.getSearchUrl()) : i;
				}).collect(Collectors.toList());
	}

	@Override
	public int compare(Collection<? extends IFoundInfo> o1, Collection<? extends IFoundInfo> o2) {
		int i = Integer.compare(o1.size(), o2.size());
		return i == 0 ?
				KeywordResearchSuggesterUtils.mergeList(o1).compareTo(KeywordResearchSuggesterUtils.mergeList(o2)) :
				i;
	}

	@Override
	protected String toString(Collection<? extends IFoundInfo> value) {
		return KeywordResearchSuggesterUtils.mergeList(value);
	}
}
