package com.belprime.sps.rankedkeywords.client;

import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.toppages.TopPagesResponse;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficRequest;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficResponse;

import java.io.IOException;

/** Stand-in for the maker's framework: the client of the maker's ranked keywords service. */
public interface RankedKeywordsClient {
	TopPagesResponse getTopPagesSummary(String url, String searchEngine, String country, Scope scope, int top) throws IOException;

	TotalTrafficResponse getTotalTraffic(TotalTrafficRequest request) throws IOException;
}
