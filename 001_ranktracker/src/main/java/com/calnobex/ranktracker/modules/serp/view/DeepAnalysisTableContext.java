package com.calnobex.ranktracker.modules.serp.view;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.Competitor;
import com.calnobex.ranktracker.data.serp.SerpRecord;

import java.awt.Color;

/** What the deep-analysis cells ask of their table: the project's scope and colour, competitors, and the URL picked out. */
public interface DeepAnalysisTableContext {

	Competitor getCompetitor(UnicodeURL url);

	Color getProjectColor();

	String getProjectShortName();

	boolean isCompetitorsVisible();

	boolean isIgnoreProjectWww();

	boolean isShowDomain();

	boolean isInScope(UnicodeURL url, boolean alsoSearchSubdomains);

	boolean isSelected(UnicodeURL url);

	void setSelectedUrl(UnicodeURL selectedUrl);

	/** Makes the URL the one the record shows. */
	default void changeActive(SerpRecord record, UnicodeURL url) {
		record.setActiveUrl(url);
	}
}
