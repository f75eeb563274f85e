package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.IKeyword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** What a keyword difficulty check of one keyword gathers: the SERP's pages and the keyword's found and landing pages. */
public class PageDifficultyCollection {
	private final IKeyword keyword;
	private final SearchEngineType searchEngineType;
	private final PageDifficultyDataImpl landingPageDifficulty;
	private final PageDifficultyDataImpl foundPageDifficulty;
	private final List<PageDifficultyDataImpl> pageDifficultyData = Collections.synchronizedList(new ArrayList<>());

	public PageDifficultyCollection(IKeyword keyword, SearchEngineType searchEngineType, PageDifficultyDataImpl landingPageDifficulty, PageDifficultyDataImpl foundPageDifficulty) {
		this.keyword = keyword;
		this.searchEngineType = searchEngineType;
		this.landingPageDifficulty = landingPageDifficulty;
		this.foundPageDifficulty = foundPageDifficulty;
	}

	public IKeyword getKeyword() {
		return keyword;
	}

	public SearchEngineType getSearchEngineType() {
		return searchEngineType;
	}

	public PageDifficultyDataImpl getLandingPageDifficulty() {
		return landingPageDifficulty;
	}

	public PageDifficultyDataImpl getFoundPageDifficulty() {
		return foundPageDifficulty;
	}

	/** The SERP's pages. */
	public List<PageDifficultyDataImpl> getPageDifficultyData() {
		return pageDifficultyData;
	}

	public void addAll(List<PageDifficultyDataImpl> pages) {
		pageDifficultyData.addAll(pages);
	}

	/** The SERP's pages, then the found and the landing page if any. */
	public List<PageDifficultyDataImpl> getAll() {
		List<PageDifficultyDataImpl> all = new ArrayList<>(pageDifficultyData);
		if (foundPageDifficulty != null)
			all.add(foundPageDifficulty);
		if (landingPageDifficulty != null)
			all.add(landingPageDifficulty);
		return all;
	}

	/** The pages whose link factors are not fetched yet. */
	public List<PageDifficultyDataImpl> getEmptyBlex() {
		return getAll().stream().filter(page -> page.getBlexPageRank() == null || page.getBlexDomainRank() == null).collect(Collectors.toList());
	}
}
