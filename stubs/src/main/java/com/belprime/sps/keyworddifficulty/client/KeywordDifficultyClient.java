package com.belprime.sps.keyworddifficulty.client;

import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyRequest;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyResponse;

import java.io.IOException;

/** Stand-in for the maker's framework: the client of the maker's keyword difficulty service. */
public interface KeywordDifficultyClient {
	KeywordDifficultyResponse getKeywordDifficulty(KeywordDifficultyRequest request) throws IOException;
}
