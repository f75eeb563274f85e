package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.ranktracker.data.IKeywordGroup;

import java.util.List;

/** The data of the keyword metrics by keyword group widget: the groups, their search volume and their keywords. */
public interface KeywordMetricsByKeywordGroupWidgetService extends KeywordRanksWidgetService {
	List<IKeywordGroup> getKeywordGroups();

	Long getSearchVolume(IKeywordGroup keywordGroup);

	List<IKeywordRank> getKeywords(IKeywordGroup keywordGroup);
}
