/*
 * Persists one SERP check as record fields: the check date, the pages' difficulty data, and
 * separately the found page's and the landing page's difficulty. A check is written either by
 * setPageDifficultyDataList, which sets the date and the pages, or by addPageDifficulties, which
 * also sets the found and landing pages from a PageDifficultyCollection. Readers get the pages
 * through getPageDifficultyDataList, which never returns null.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.DateValueField;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.ranktracker.data.api.SearchEngineResultsPage;
import com.calnobex.ranktracker.data.util.PageDifficultyCollection;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A keyword's checked SERP for one search engine: the top pages' difficulty data and the project's found and landing pages. */
public class SearchEngineResultsPageRecord extends RecordBean implements SearchEngineResultsPage {
	public static final ModifiableField<SearchEngineResultsPageRecord, PageDifficultyDataImpl> FOUND_PAGE = new ModifiableField<>("foundPage", SearchEngineResultsPageRecord.class, PageDifficultyDataImpl.class);
	public static final ModifiableField<SearchEngineResultsPageRecord, PageDifficultyDataImpl> LANDING_PAGE = new ModifiableField<>("landingPage", SearchEngineResultsPageRecord.class, PageDifficultyDataImpl.class);
	private static final ModifiableField<SearchEngineResultsPageRecord, ArrayList> PAGES = new ModifiableField<>("pages", SearchEngineResultsPageRecord.class, ArrayList.class);
	private static final DateValueField<SearchEngineResultsPageRecord> CHECK_DATE = new DateValueField<>("checkDate", SearchEngineResultsPageRecord.class);

	public SearchEngineResultsPageRecord(Database database, Identifier id) {
		super(database, id);
	}

	public SearchEngineResultsPageRecord(Record parent) {
		super(parent);
	}

	@Override
	public Date getCheckDate() {
		return get(CHECK_DATE);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<PageDifficultyDataImpl> getPageDifficultyDataList() {
		List<PageDifficultyDataImpl> pages = get(PAGES);
		// With no stored pages a new empty list is returned, so adding to that list changes
		// nothing in the record.
		return pages == null ? new ArrayList<>() : pages;
	}

	/** Replaces the checked pages by those of a new check. */
	public void setPageDifficultyDataList(Date checkDate, List<PageDifficultyDataImpl> pages) {
		set(CHECK_DATE, checkDate);
		set(PAGES, new ArrayList<>(pages));
	}

	/** Keeps a difficulty check: the SERP's pages and the found and landing pages. */
	public void addPageDifficulties(PageDifficultyCollection collection) {
		// Stamps the check with the current time, then overwrites the found and landing pages with
		// whatever the collection holds, null included.
		setPageDifficultyDataList(new Date(), collection.getPageDifficultyData());
		set(FOUND_PAGE, collection.getFoundPageDifficulty());
		set(LANDING_PAGE, collection.getLandingPageDifficulty());
	}
}
