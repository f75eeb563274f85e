package com.calnobex.ranktracker.report.data.widget.data.preview;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;

import java.awt.Color;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/** The base of the sample data the widgets show in a report template's preview: the sample competitors. */
public class KeywordsWidgetPreviewService {
	public static final List<CompetitorPreview> FAKE_COMPETITORS = List.of(competitor(1, Color.ORANGE), competitor(2, Color.MAGENTA));

	/** The sample has no search engines and no keywords: its widgets show their headers only. */
	public List<SearchEngineType> getSearchEngines() {
		return List.of();
	}

	public List<? extends IKeywordRank> getKeywords() {
		return List.of();
	}

	public List<ICompetitor> getCompetitors() {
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
