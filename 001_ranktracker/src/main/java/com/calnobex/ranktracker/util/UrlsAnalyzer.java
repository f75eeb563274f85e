/*
 * Collects up to a given number of result URLs that a search engine returns for a host name. It
 * walks through result pages until the limit is met or the pages run out.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngine.SearchEngineLogger;
import com.calnobex.commons.searchengine.api.SearchEngineQuery.Keyword;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UrlsAnalyzer
{
	private SearchEngine searchEngine;
	private SearchEngineManager searchEngineManager;
	
	public UrlsAnalyzer(SearchEngine searchEngine, SearchEngineManager searchEngineManager)
	{
		this.searchEngine = searchEngine;
		this.searchEngineManager = searchEngineManager;
	}
	
	public List<UnicodeURL> getUrls(PageReader pageReader, String host, int maxUrlsNumber) throws IOException, InterruptedException
	{
		List<UnicodeURL> urls = new ArrayList<UnicodeURL>();
		// A limit of zero or below returns an empty list without running any search.
		if (maxUrlsNumber <= 0)
		{
			return urls;
		}
		int urlsCounter = 0;
		boolean enough = false;
		SearchResults searchResults = searchEngine.search(pageReader,searchEngineManager,SearchEngineLogger.EMPTY_LOGGER,new Keyword(host));
		while(true)
		{
			for (SearchResults.Result result : searchResults.getFoundResults())
			{
				// Only the first record of each result is kept.
				urls.add(result.getRecords()[0]);
				urlsCounter++;
				// Example: with a limit of 3 and ten results on the first page, the loop stops
				// after the third and no next page is requested.
				if (urlsCounter == maxUrlsNumber)
				{
					enough = true;
					break;
				}
			}
			
			// Because of ||, the next page is fetched only when the limit isn't reached; a null
			// next page ends the loop with whatever was collected.
			if (enough || ((searchResults = searchResults.getNextPageSearch()) == null))
			{
				return urls;
			}
		}		
	}	
}
