package com.belprime.sps.serp.client;

import com.belprime.sps.serp.web.api.result.Result;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

/** Stand-in for the maker's framework: the client of the maker's SERP store (result pages kept by date). */
public interface SerpClient {
	List<Result> getSerp(String keyword, String searchEngine, String countryId, LocalDate date) throws IOException;
}
