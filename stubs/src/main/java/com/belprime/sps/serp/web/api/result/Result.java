package com.belprime.sps.serp.web.api.result;

import java.util.List;

/** Stand-in for the maker's framework: one block of a stored result page, its URLs in order. */
public interface Result {
	List<String> getUrls();

	ResultType getType();
}
