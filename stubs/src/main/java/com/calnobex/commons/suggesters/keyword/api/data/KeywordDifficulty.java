package com.calnobex.commons.suggesters.keyword.api.data;

import com.belprime.sps.keyworddifficulty.webapi.v1.model.Result;

import java.util.Date;
import java.util.List;

/** Stand-in for the maker's framework: keyword difficulty data reported by the ranked keywords service. */
public interface KeywordDifficulty {
	Date getCheckDate();

	List<Result> getPagesDifficulty();
}
