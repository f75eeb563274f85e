/*
 * Provides fixed preview data for widgets: one search engine, two keywords and two competitors;
 * each call to getKeywords builds new keyword objects.
 */
package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;

import java.awt.Color;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/** The base of the sample data the widgets show in a report template's preview: a search engine, keywords and competitors. */
public class KeywordsWidgetPreviewService {
	/**
	 * Built once when the class loads, so an IllegalStateException from competitor() would surface
	 * as ExceptionInInitializerError.
	 */
	public static final List<CompetitorPreview> FAKE_COMPETITORS = List.of(competitor(1, Color.ORANGE), competitor(2, Color.MAGENTA));

	public List<SearchEngineType> getSearchEngines() {
		return List.of(SearchEngineList.GOOGLE);
	}

	public List<? extends IKeywordRank> getKeywords() {
		return List.of(new KeywordRankPreview("sample keyword 1"), new KeywordRankPreview("sample keyword 2"));
	}

	public List<ICompetitor> getCompetitors() {
		// List.of is immutable, so callers get a mutable copy typed as ICompetitor.
		return new ArrayList<>(FAKE_COMPETITORS);
	}

	private static CompetitorPreview competitor(int number, Color color) {
		try {
			return new CompetitorPreview(new UnicodeURL("http://competitor" + number + ".example.com"), "competitor" + number + ".example.com", color);
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}
}
